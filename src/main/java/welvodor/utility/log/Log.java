/*
 * Writes messages to standard error, prefixed with the current date and a level tag in brackets;
 * debug(msg) always tags DEBUG, while debug(msg, level) prints whatever level string it is given.
 */
package welvodor.utility.log;

import java.util.Date;

/**
 * 控制台日志输出工具类
 * 
 */
public class Log {
	public final static String DEBUG = "DEBUG";
	public final static String ERROR = "ERROR";
	public final static String WARRING = "WARRING";
	

	private Log() {}

	public static void debug(String msg) {
        System.err.println(new StringBuilder().append("[").append(new Date()).append("] [").append(DEBUG).append("] ").append(msg).toString());
    }
	
	public static void debug(String msg, String level) {
        System.err.println("[" + new Date() + "] [" + level + "] " + msg);
    }
}
