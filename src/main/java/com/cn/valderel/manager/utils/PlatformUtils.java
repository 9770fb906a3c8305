/*
 * Picks a Platform at random, weighted by its score getS, and re-weights scores after a platform
 * fails. getPlatform treats each score as a share of the total. error2Resort1 moves score away
 * from the failed platform before picking, while error2Resort simply drops it. Both change the
 * caller's list in place, and getPlatform also reorders the list by sorting it.
 */
package com.cn.valderel.manager.utils;

import com.cn.valderel.manager.Platform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class PlatformUtils {
    
    /**
     * Throws if the list is null, empty or lacks exceptionP; a single-entry list returns that
     * entry, even when it is the failed one.
     */
    public Platform error2Resort1(Platform exceptionP ,ArrayList<Platform> platforms) throws Exception{
    	if (platforms == null || platforms.size() == 0 || !platforms.contains(exceptionP)) {
    		throw new Exception();
		}
    	
    	Platform next = null;
    	int size = platforms.size();
    	if (size==1) {
    		next = platforms.get(0);
		}else {
			platforms.remove(exceptionP);
			size--;
			
	    	int s =exceptionP.getS();
	    	int exTimes = exceptionP.getErrorTime() +1;
	    	int allerror =  exTimes * size;
	    	// Example: failed A=10 with 0 errors, B=5, C=5 gives exTimes 1 and allerror 2; B and C
	    	// become 6, A drops to 8 with errorTime 1 and goes back at the end, keeping the total
	    	// at 20.
	    	if (allerror <s) {
	    		averageDistribution(exTimes, size,platforms);
	    		s = s-allerror;
	    		//遍历分值 记录异常次数 及当前分值
	    		exceptionP.setS(s);
	    		exceptionP.setErrorTime(exTimes);
	    		platforms.add(exceptionP);
	    	}else {
	    		if (platforms.size()==1) {
	    			return platforms.get(0);
				}
	    		// Otherwise A stays out and its whole score is handed out one point at a time,
	    		// round-robin: A=3, B=5, C=5 ends with B=7, C=6.
	    		averageDistribution(s, platforms);
	    	}
	    	
	    	// If getPlatform throws, next stays null.
	    	try{
	    		next =  getPlatform(platforms);
	    	}catch(java.lang.Exception e){
	    	}
		}
    	
    	
    	return next;
    }
    
    /**
     * Returns null and leaves the list untouched when it is null, lacks exceptionP or holds only
     * one entry.
     */
    public  static Platform error2Resort(Platform exceptionP ,final ArrayList<Platform> platforms){
    	Platform platform = null;
    	if (platforms != null && platforms.contains(exceptionP)&&platforms.size()>1) {
    		
    		platforms.remove(exceptionP);
    		try {
    			platform =  PlatformUtils.getPlatform(platforms);
			} catch (Exception e) {
				e.printStackTrace();
			}
    		
    	}
    	
    	return platform;
    }
    

    public  void averageDistribution(int s,int size,ArrayList<Platform>platforms){
    	
    	for (int i = 0; i < size; i++) {
    		Platform tempPlatform = platforms.remove(i);
    		tempPlatform.setS(tempPlatform.getS()+s);
    		platforms.add(i, tempPlatform);
		}
    	
    }
    
    public void averageDistribution(int s,ArrayList<Platform>platforms){
    	while (s>0) {
    		for (int i = 0; i < platforms.size(); i++) {
        		Platform tempPlatform = platforms.remove(i);
        		tempPlatform.setS(tempPlatform.getS()+1);
        		platforms.add(i, tempPlatform);
        		
        		if (--s<=0) {
        			break;
				}
    		}
		}
    	
    }

    /**
     * 获取轮询池中的Platform
	 * @param platforms
     */
    public static Platform getPlatform(ArrayList<Platform> platforms) {
    	Platform platform = null;
    	if (platforms == null || platforms.size() == 0) {
    		return null;
    	}
    	if (platforms.size() == 1) {
    		return platforms.get(0);
    	}

    	Collections.sort(platforms);
        //找到最大中奖范围
        int total = 0;
        for (int i = 0; i < platforms.size(); i++) {
        	total+=platforms.get(i).getS();
		}
        Random advRandom = new Random();
        // nextInt needs a positive total or it throws; with sorted scores 2, 3, 5 a draw of 0-1
        // picks the first, 2-4 the second and 5-9 the third.
        int advNumber = advRandom.nextInt(total);
        
        int sortScope = 0;
        for (int i = 0;i<platforms.size();i++){
            Platform candidate = platforms.get(i);
            sortScope += candidate.getS();
            if (advNumber < sortScope){
                platform = candidate;
                return platform;
            }
        }
        
    	return platforms.get(0);
    }
}
