/*
 * Maps a platform name to its singleton executor: "telrolia" gives PlatformDK, "baidu" gives
 * PlatformBD, and any other name throws Exception.
 */
package com.cn.valderel.manager;

import com.cn.valderel.manager.interf.PlatformExecuteInterface;

public class PlatformAdapter {


	public static PlatformExecuteInterface getPlatform(String name) throws Exception {
		if (name.equals("telrolia")) {
			return PlatformDK.getInstance();
		}else if (name.equals("baidu")) {
			return PlatformBD.getInstance();
		}
		throw new Exception("platform is not exits"); 
	}
	
	
	
}
