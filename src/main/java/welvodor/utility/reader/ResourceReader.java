package welvodor.utility.reader;

import welvodor.utility.resource.Resource;

/**
 * Description:
 *      //文件资源文件读取器声明：读取文件资源
 *
 */
public interface ResourceReader {

    /**
     * 读取资源
     * @param path 资源路径
     * @return Resource.
     * */
    public Resource read(String path);


}
