package welvodor.utility.office;

import com.artofsolving.jodconverter.DocumentConverter;
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.connection.SocketOpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.converter.OpenOfficeDocumentConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;

import lombok.SneakyThrows;

import org.apache.log4j.Logger;

import welvodor.utility.file.FileUtils;
import welvodor.utility.other.NumberUtils;

public class OpenOfficeUtils {
	private static Logger logger=Logger.getLogger(OpenOfficeUtils.class);
	/**
	 * 
	 * @param sourceFile 源文件
	 * @param destFile  目标文件
	 * @throws FileNotFoundException
	 * @throws ConnectException
	 */
	@SneakyThrows
	public static void convert2PDF(String sourceFile, String destFile) throws FileNotFoundException, ConnectException{
		try{
			// The .pdf test lowercases the name but the .txt test below does not, so "A.TXT" goes
			// straight to the converter unchanged.
			if(sourceFile.toLowerCase().endsWith(".pdf")){
				return;
			}else if(sourceFile.endsWith(".txt")){
				// The .odt path keeps the source prefix; an existing .odt is converted as it
				// stands and the .txt is not copied over it again.
				String odtFile=FileUtils.getFilePrefix(sourceFile)+".odt";
				if(new File(odtFile).exists()){
					logger.error("odt文件已存在！");
					sourceFile = odtFile;
				}else{
					FileUtils.copy(sourceFile, odtFile);
					sourceFile = odtFile;
				}
			}
			
			File inputFile = new File(sourceFile);
			if(!inputFile.exists()){
				logger.error("找不到源文件！");
				throw new FileNotFoundException("找不到源文件！");
			}
			File outputFile = new File(destFile).getAbsoluteFile();
			// getAbsoluteFile gives a bare name like "out.pdf" a non-null parent, and mkdirs then
			// creates every missing folder on that path.
			if(!outputFile.getParentFile().exists()) outputFile.getParentFile().mkdirs();
			
			OpenOfficeConnection connection = new SocketOpenOfficeConnection("127.0.0.1", 6100);
			
			// When nothing listens on the port, connect throws ConnectException, which the outer
			// catch prints and rethrows.
			connection.connect();
			try {
				DocumentConverter converter = new OpenOfficeDocumentConverter(connection);
				converter.convert(inputFile, outputFile);
			} finally {
				// Runs even if convert throws, so each call leaves no open connection behind.
				connection.disconnect();
			}
		}catch(ConnectException e){
			e.printStackTrace();
			throw e;
		}catch(IOException e){
			e.printStackTrace();
			throw e;
		}
		
	}
	
	/**
	 * Starts five threads that each convert the same source to an output named with
	 * randomNumber(0, 1000); the long sleep keeps the main thread alive while they run.
	 */
	public static void main(String[] args) throws ConnectException, FileNotFoundException, InterruptedException  {
		
		for(int i = 0; i < 5; i++){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						long i = NumberUtils.randomNumber(0, 1000);
						OpenOfficeUtils.convert2PDF("c:/pdf/业务系统上现有统计功能20171116.doc", "c:/pdf/thread/业务系统上现有统计功能" + i+ ".pdf");
					
						System.out.println("Thread-" + i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		Thread.sleep(10000000);
	}

}
