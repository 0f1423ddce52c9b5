/*
 * Its main method only builds a VOTable URL, then returns.
 */
package DAS;

import java.net.URL;

public class testPlastic{
	
	
	public static void main(String[] args) throws Exception{
		URL vot = new URL("http://192.168.3.3:8080/resultTest.vot");
	}
	
}
