/*
 * Rounds float and double values half-up to a given scale and makes random digit strings and
 * random integers in a range. Each rounding method builds its BigDecimal from the value's decimal
 * string, so it rounds the digits that toString shows, not the exact binary value.
 */
package welvodor.utility.other;

import java.math.BigDecimal;
import java.util.Random;

@SuppressWarnings("all")
public class NumberUtils {
	private NumberUtils(){}
	
	/**
	 * Prints sample results of the float and double rounding methods.
	 */
	public static void main(String[] args){
		float d = NumberUtils.format2Round(0.065f);
		System.out.println(d);
		d = NumberUtils.format2Round(124.0679f);
		System.out.println(d);
		
		String f = NumberUtils.format2RoundStr(1011111.06f);
		System.out.println(f);
		f = NumberUtils.format2RoundStr(0.0472);
		System.out.println(f);
	}
	
	/**
	 * 保留2位小数, 4舍5入<br>
	 * 如：0.015四舍五入，保留2位小数，为0.02<br>
	 * 如：0.025四舍五入，保留2位小数，为0.03<br>
	 * 如：124.067四舍五入，保留2位小数，为124.07<br>
	 */
	public static float format2Round(float n){
		return formatFloat(2, n);
	}
	
	/**
	 * 保留2位小数, 4舍5入<br>
	 * 如：0.015四舍五入，保留2位小数，为0.02<br>
	 * 如：0.025四舍五入，保留2位小数，为0.03<br>
	 */
	public static String format2RoundStr(float n){
		return formatFloat(2, n) + "";
	}
	
	/**
	 * 保留2位小数, 4舍5入<br>
	 * 如：0.015四舍五入，保留2位小数，为0.02<br>
	 * 如：0.025四舍五入，保留2位小数，为0.03<br>
	 * 如：124.067四舍五入，保留2位小数，为124.07<br>
	 * 如：1111111.064四舍五入，保留2位小数，为1111111.06<br>
	 */
	public static double format2Round(double n){
		// Using Double.toString keeps 0.015 as "0.015", which rounds to 0.02; new
		// BigDecimal(0.015) would hold 0.01499999… and round to 0.01.
		BigDecimal b = new BigDecimal(new Double(n).toString());
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * 保留2位小数, 4舍5入<br>
	 * 如：0.015四舍五入，保留2位小数，为0.02<br>
	 * 如：0.025四舍五入，保留2位小数，为0.03<br>
	 */
	public static String format2RoundStr(double n){
		return format2Round(n) + "";
	}
	
	/**
	 * 保留scale指定位数的小数，如scale=2时，则最多取2位小数，第3位小数四舍五入<br>
	 * 如：formatFloat(2, 0.015)四舍五入，保留2位小数，为0.02<br>
	 * 如：formatFloat(2, 0.025)四舍五入，保留2位小数，为0.03<br>
	 * 如：formatFloat(2, 124.067)四舍五入，保留2位小数，为124.07<br>
	 */
	public static float formatFloat(int scale, float n){
		// Float.toString(0.065f) is "0.065", so scale 2 rounds it to 0.07 before it is turned back
		// into a float.
		BigDecimal b = new BigDecimal(new Float(n).toString());
		return b.setScale(scale,  BigDecimal.ROUND_HALF_UP).floatValue();
	}
	
	public static float formatAsFloat(int scale, String n){
		// n must be numeric text, else the BigDecimal constructor throws NumberFormatException.
		BigDecimal b = new BigDecimal(n);
		return b.setScale(scale,  BigDecimal.ROUND_HALF_UP).floatValue();
	}
	
	/**
	 * 保留scale指定位数的小数，如scale=2时，则最多取2位小数，第3位小数四舍五入<br>
	 * 如：formatDouble(2, 0.015)四舍五入，保留2位小数，为0.02<br>
	 * 如：formatDouble(2, 0.025)四舍五入，保留2位小数，为0.03<br>
	 * 如：formatDouble(2, 124.067)四舍五入，保留2位小数，为124.07<br>
	 * 如：formatDouble(2, 1111111.064)四舍五入，保留2位小数，为1111111.06<br>
	 */
	public static double formatDouble(int scale, double n){
		BigDecimal b = new BigDecimal(new Double(n).toString());
		return b.setScale(scale,  BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	public static String generateRandomNumber(int len){
		double random = Math.random();
		
		// Takes len digits after "0." in Math.random's text; for 0.12345678 and len 3 this gives
		// "123". If len + 2 is longer than that text, substring throws.
		return (random + "").substring(2, len + 2);
	}
	
	public static int randomNumber(int min, int max) {
		// Equal bounds return min without using Random; if max is below min, the bound passed to
		// nextInt is not positive and nextInt throws.
		if (min == max) return min;
    	
		Random random = new Random();
    	
    	// Each value of min..max is equally likely. Example: min=5, max=10 gives nextInt 0..5,
    	// then +5 gives 5..10.
    	return random.nextInt( max - min + 1 ) + min;
    }
 }
