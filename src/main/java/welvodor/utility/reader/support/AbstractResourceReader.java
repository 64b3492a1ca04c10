package welvodor.utility.reader.support;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import welvodor.utility.reader.ResourceReader;
import welvodor.utility.resource.Resource;

/**
 * Description:
 *      //抽象资源读取类实现：读取器的功能为读取相关的文件，经过验证或解析或其他操作，生成相应的资源实体，并对外提供资源实体
 */
public abstract class AbstractResourceReader implements ResourceReader{

    //读取流
    protected InputStream inputStream;
    //资源实体
    protected Resource resource;

    /**
     * @param path 资源路径
     * @return Resource.
     * */
    @Override
    public Resource read(String path) {
        // Order matters: the stream must be open before packageResource reads it, and it is closed
        // after the subclass has built the resource, or failed to.
        loadResource(path);
        try {
            packageResource(path);
        } finally {
            closeResource();
        }
        return resource;
    }

    /**
     * 读取资源
     * @param path 资源路径
     * */
    private void loadResource(String path) {
        // A file that cannot be opened is thrown, so no earlier stream is read again.
        try {
            inputStream = new FileInputStream(path);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 封装资源
     * @param path 资源路径
     * */
    public abstract void packageResource(String path);

    /**
     * 关闭资源流
     * */
    private void closeResource(){
        try {
            if (inputStream != null){
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
