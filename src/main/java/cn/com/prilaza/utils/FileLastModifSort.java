/*
 * Ranks files by last-modified time in ascending order, comparing the long values directly rather
 * than subtracting them, which could overflow an int result.
 */
package cn.com.prilaza.utils;

import java.io.File;
import java.util.Comparator;

// 文件按最后修改时间排序，最后更新的在末尾
class FileLastModifSort implements Comparator<File>  {  
    
    @Override  
    public int compare(File file1, File file2) {  
        return file1.lastModified() > file2.lastModified()?1
        		: (file1.lastModified() == file2.lastModified() ? 0:-1);  
    }  
}
