package welvodor.utility.resource;

/**
 * @Description: 资源抽象
 */
public interface Resource {

    /**
     * The only mutator in this interface; name and extension have no setters.
     */
    void setPath(String path);
    /**
     * 获取文件路径
     * 
     * @return
     */
    String getPath();

    /**
     * 获取文件名称
     * 
     * @return
     */
    String getName();

    /**
     * 获取文件后缀类型
     * 
     * @return
     */
    String getExt();
}
