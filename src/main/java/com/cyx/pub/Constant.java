package com.cyx.pub;

import java.util.ArrayList;

import com.cyx.eneity.ImageInfo;

public class Constant {
	public static boolean activityTitle;
	/** The carousel's ads, filled by ZeroActivity.ZeroImage. */
	public static ArrayList<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();
	/** The server's address, ending in '/'; the launcher and the tests point it elsewhere. */
	public static String serverUrl = "http://127.0.0.1:8080/";
}
