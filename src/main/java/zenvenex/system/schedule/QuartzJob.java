/*
 * Runs a Spring-scheduled job each night that deletes every file or directory in the upload temp
 * directory, named by system parameter SYS_UPLOAD_TEMP_PATH, whose last modification is at least
 * one whole day old.
 */
package zenvenex.system.schedule;

import java.io.File;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

import welvodor.utility.file.FileUtils;

import zenvenex.system.cache.WebCache;

@Service
public class QuartzJob {
    // 每天凌晨2点清理临时上传目录
    @Scheduled(cron = "0 0 2 * * ?")
    public void work() {
        clearTmpFile();
    }

    private void clearTmpFile() {
        String tempDir = WebCache.getSystemParam("SYS_UPLOAD_TEMP_PATH");
        File tempFile = new File(tempDir);
        // listFiles returns null when the path is not a directory or cannot be read, so the null
        // check makes that case do nothing.
        File[] tempFileList = tempFile.listFiles();
        if (tempFileList != null && tempFileList.length > 0) {
            for (File f : tempFileList) {
                long lastModify = f.lastModified();
                long ageMillis = System.currentTimeMillis() - lastModify;
                // Integer division floors the age to whole days. A 23-hour-old entry gives 0 and
                // is kept; a 25-hour-old entry gives 1 and is deleted.
                long day = ageMillis / 1000 / 60 / 60 / 24;
                if (day >= 1) {
                    if (f.isDirectory())
                        FileUtils.deleteDirectory(f);
                    else
                        f.delete();
                }
            }
        }
    }
}
