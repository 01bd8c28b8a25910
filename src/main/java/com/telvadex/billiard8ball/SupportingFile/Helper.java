/*
 * Exposes one static check that forwards to Connectivity.isConnected with the shared app activity.
 */
package com.telvadex.billiard8ball.SupportingFile;

import com.telvadex.billiard8ball.AppActivity;

public class Helper {
	
	public static boolean isInternetConnected(){
		return Connectivity.isConnected(AppActivity.sharedAppActivity);
	}
	
}
