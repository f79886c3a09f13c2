/*
 * Prints the fixed version string 2.23 to standard output when run.
 */
package air.com.tencent.qqfarm;

public class GetVersionCode {

	public static void main(String[] args) {
		System.out.println("2.23");
	}
}
