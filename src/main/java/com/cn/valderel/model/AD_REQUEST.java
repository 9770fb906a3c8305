/*
 * Carries device and app values as strings and turns them into request parameters, either as a
 * query string or as a NameValuePair list. Each form carries a token: MD5Util.getStr builds a
 * string out of the request, and MD5Util hashes it twice. Several getters (getssim, getSr, getas)
 * return plain concatenations of fields rather than stored values, and getssim's result is stored
 * once, in the constructor. A per-object cached id, made from a package name plus a random number,
 * replaces a package name that has no dot.
 */
package com.cn.valderel.model;

import android.net.Uri;

import com.cn.valderel.service.ReportUtil;
import com.cn.valderel.tools.MD5Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 广告请求信息
 *
 */
public class AD_REQUEST {
    /**
     * Every field starts as an empty string, so the concatenating getters only show null if a
     * constructor argument or a setter passed one in.
     */
    private String as = "";//应用密钥

    private String at = "";//应用令牌

    private String dn = "";//硬件设备名称

    private String db = "";//硬件设备品牌

    private String os = "";//设备操作系统名称

    private String ov = "";//设备操作系统版本

    private String sw = "";//设备屏幕宽度

    private String sh = "";//设备屏幕高度

    private String sn = "";//设备序列号

    private String cid = "";//手机卡类型 CARRIER_PHONE_TYPE_UNKNOW = "";无状态 CARRIER_PHONE_TYPE_GSM = "";GSM 制式 CARRIER_PHONE_TYPE_CDMA = "";CDMA 制式 CARRIER_PHONE_TYPE_FAKE_CDMA = "";伪 CDMA 制式

    private String cr = "";//运营商编码

    private String lat = "";//地理位置的纬度

    private String lng = "";//地理位置的经度

    private String isw = "";//设备是否已连接 Wi-Fi 网络

    private String lip = "";//局域网 IP 地址

    private String sim = "";//本机当前使用 wifi 的 mac 地址

    private String aid = "";//设备 Android ID

    private String mac = "";//设备硬件 mac 地址

    private String ap = "";//设备安装渠道

    private String ist = "";//应用安装渠道

    private String pid = "";//包版本号

    private String pn = "";//包名

    private String mn = "";//手机型号

    private String sv = "";//android 系统版本

    /**
     * Read only by getToken and toString; the token sent in requests is recomputed by getMd5String
     * each time instead.
     */
    private String token = "";

    /**
     * Filled once by the constructor from getssim; setters called later leave it stale unless
     * setSsim is used as well.
     */
    private String ssim = "";
    
    /**
     * Empty means no id yet: getId creates one on demand, and resetId always replaces it.
     */
    private String cachedId = "";

    public AD_REQUEST(String as, String at, String dn, String db, String os, String ov, String sw, String sh, String sn, String cid, String cr, String lat, String lng, String isw, String lip, String sim, String aid, String mac, String ap, String ist, String pid, String pn, String mn) {
        this.as = as;
        this.at = at;
        this.dn = dn;
        this.db = db;
        this.os = os;
        this.ov = ov;
        this.sw = sw;
        this.sh = sh;
        this.sn = sn;
        this.cid = cid;
        this.cr = cr;
        this.lat = lat;
        this.lng = lng;
        this.isw = isw;
        this.lip = "";
        this.sim = sim;

        this.aid = aid;
        this.mac = mac;
        this.ap = ap;
        this.ist = ist;
        this.pid = pid;
        this.pn = pn;
        this.mn = mn;
        // sv is fixed here rather than taken from a parameter; only setSv changes it.
        this.sv = "1.0.2";
        // This call must stay after every assignment above, since getssim reads sim, lip, isw,
        // lng, os, db, dn, at, as and the getSr fields; placed earlier it would capture the empty
        // defaults.
        this.ssim = getssim();
    }

    public String getAs() {
        return as;
    }

    public void setAs(String as) {
        this.as = as;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getDb() {
        return db;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOv() {
        return ov;
    }

    public void setOv(String ov) {
        this.ov = ov;
    }

    public String getSw() {
        return sw;
    }

    public void setSw(String sw) {
        this.sw = sw;
    }

    public String getSh() {
        return sh;
    }

    public void setSh(String sh) {
        this.sh = sh;
    }
    
    /**
     * Joined with no separators, so field boundaries are lost: sim "ab" with lip "c" gives the
     * same prefix as sim "a" with lip "bc".
     */
    public String getssim() {
        return this.sim + this.lip + this.isw + this.lng + this.getSr() + this.os + this.db + this.dn + this.at + this.as;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCr() {
        return cr;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getIsw() {
        return isw;
    }

    public void setIsw(String isw) {
        this.isw = isw;
    }
    
    /**
     * Same field as getLip and setLip; either pair of accessors can be used.
     */
    public String getlip() {
        return lip;
    }
    
    public void setlip(String lip) {
        this.lip = lip;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getAid() {
        return aid;
    }

    /**
     * Built fresh on each call from lat, cr, cid, sn, sh, sw and ov, in that order; no sr field is
     * stored.
     */
    public String getSr() {
        return this.lat + this.cr + this.cid + this.sn + this.sh + this.sw + this.ov;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getIst() {
        return ist;
    }

    public void setIst(String ist) {
        this.ist = ist;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getLip() {
        return lip;
    }

    public void setLip(String lip) {
        this.lip = lip;
    }

    public String getSsim() {
        return ssim;
    }

    public void setSsim(String ssim) {
        this.ssim = ssim;
    }

    // sr is always derived from the other fields, so setting it has no effect
    public void setSr(String sr) {
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    
    /**
     * Differs from getAs only in case: it returns pid, ist, ap, mac and aid joined with the stored
     * ssim snapshot, not the as field.
     */
    public String getas() {
        return this.pid + this.ist + this.ap + this.mac + this.aid + this.ssim;
    }
    
    /**
     * MD5Util.getStr builds the input from this object, al and type; its digest with flag false is
     * hashed again with flag true.
     */
    public String getMd5String(AL al, String type, AD_REQUEST mAD_REQUEST) {
    	return MD5Util.getMD5Str(MD5Util.getMD5Str(MD5Util.getStr(this, al, type), false),true);
	}
    
    /**
     * Same two-pass hash, over the string MD5Util.getStr makes from mAD_REQUEST and pn.
     */
    public String getMd5String(String pn, AD_REQUEST mAD_REQUEST) {
    	return MD5Util.getMD5Str(MD5Util.getMD5Str(MD5Util.getStr(mAD_REQUEST, pn), false),true);
	}
    
    /**
     * Same two-pass hash, over MD5Util.getStr(mAD_REQUEST) alone; the NameValuePair variant uses
     * it.
     */
    public String getMd5String(AD_REQUEST mAD_REQUEST) {
    	return MD5Util.getMD5Str(MD5Util.getMD5Str(MD5Util.getStr(mAD_REQUEST), false),true);
	}
    
    /**
     * Query string for an AL record. The token is computed over the same request, so it must be
     * appended after the other fields. type must not be null.
     */
    public String getParams(AL al, String type, AD_REQUEST mAD_REQUEST, int cnt) {
    	// Only mn and dn go through Uri.encode; every other value is appended as is, so it must
    	// already be valid in a query string.
    	String params = "/?id=" + al.id 
		+ "&ic=" + al.ic 
		+ "&as=" + mAD_REQUEST.getAs()  		    		//应用密钥
		+ "&pn=" + mAD_REQUEST.getPn()  		    		//应用包名
		+ "&mn=" + Uri.encode(mAD_REQUEST.getMn());				    //型号
		
		params += "&sv=" + mAD_REQUEST.getSv()  		    		//android 系统版本
		+ "&ap=" + mAD_REQUEST.getAp()					    //设备安装渠道
		+ "&at=" + mAD_REQUEST.getAt()  		    		//应用令牌
		+ "&dn=" + Uri.encode(mAD_REQUEST.getDn())  		    		//硬件设备名名称
		+ "&db=" + mAD_REQUEST.getDb()  		    		//硬件设备品牌
		+ "&os=" + mAD_REQUEST.getOs()  		    		//操作系统名称
		+ "&ov=" + mAD_REQUEST.getOv()  		    		//操作系统版本
		+ "&sw=" + mAD_REQUEST.getSw()  		    		//屏幕宽度
		+ "&sh=" + mAD_REQUEST.getSh()  		    		//屏幕高度
		+ "&sn=" + mAD_REQUEST.getSn()  		    		//设备序列号
		+ "&cid=" + mAD_REQUEST.getCid()
		+ "&cr=" + mAD_REQUEST.getCr()
		+ "&lat=" + mAD_REQUEST.getLat() 		    	//纬度
		+ "&lng=" + mAD_REQUEST.getLng()		    		//经度
		+ "&isw=" + mAD_REQUEST.getIsw()		    		//WIFI网络
		+ "&lip=" + mAD_REQUEST.getLip()		    		//局域网IP
		+ "&sim=" + mAD_REQUEST.getSim()
		+ "&aid=" + mAD_REQUEST.getAid()		    		//设备识别码
		+ "&mac=" + mAD_REQUEST.getMac()		    		//设备硬件mac地址
		+ "&ist=" + mAD_REQUEST.getIst()				    //应用安装渠道
		+ "&pid=" + mAD_REQUEST.getPid();				    //包版本号
		
    	// Only for ReportUtil.type_d does the query also carry al.type and the package name from
    	// al.getPn().
    	if(type.equals(ReportUtil.type_d) && al != null)
    		params += "&type=" + al.type 			  		    //广告方式  1  打开浏览器，2 直接下载
        		+ "&dpn=" + al.getPn();

    	params += "&token=" + this.getMd5String(al, type, mAD_REQUEST);
    	// cnt is the one value placed after the token.
    	params += "&cnt=" + cnt;
    		
    		return params;
	}
    
    
    public String getParams(String pn, AD_REQUEST mAD_REQUEST) {
    	
    	// A pn with a dot, such as "a.b", is used unchanged; a bare "news" becomes the cached id,
    	// for instance "news.4821".
    	if (pn.indexOf(".")==-1) {
    		pn=getId(pn);
		}
    	
    
    	String params = "/?id=" + pn 
		+ "&ic=" + MD5Util.MD5(pn)
		+ "&as=" + mAD_REQUEST.getAs()  		    		//应用密钥
		+ "&pn=" + mAD_REQUEST.getPn()  		    		//应用包名
		+ "&mn=" + Uri.encode(mAD_REQUEST.getMn());				    //型号
		
		params += "&sv=" + mAD_REQUEST.getSv()  		    		//android 系统版本
		+ "&ap=" + mAD_REQUEST.getAp()					    //设备安装渠道
		+ "&at=" + mAD_REQUEST.getAt()  		    		//应用令牌
		+ "&dn=" + Uri.encode(mAD_REQUEST.getDn())  		    		//硬件设备名名称
		+ "&db=" + mAD_REQUEST.getDb()  		    		//硬件设备品牌
		+ "&os=" + mAD_REQUEST.getOs()  		    		//操作系统名称
		+ "&ov=" + mAD_REQUEST.getOv()  		    		//操作系统版本
		+ "&sw=" + mAD_REQUEST.getSw()  		    		//屏幕宽度
		+ "&sh=" + mAD_REQUEST.getSh()  		    		//屏幕高度
		+ "&sn=" + mAD_REQUEST.getSn()  		    		//设备序列号
		+ "&cid=" + mAD_REQUEST.getCid()
		+ "&cr=" + mAD_REQUEST.getCr()
		+ "&lat=" + mAD_REQUEST.getLat() 		    	//纬度
		+ "&lng=" + mAD_REQUEST.getLng()		    		//经度
		+ "&isw=" + mAD_REQUEST.getIsw()		    		//WIFI网络
		+ "&lip=" + mAD_REQUEST.getLip()		    		//局域网IP
		+ "&sim=" + mAD_REQUEST.getSim()
		+ "&aid=" + mAD_REQUEST.getAid()		    		//设备识别码
		+ "&mac=" + mAD_REQUEST.getMac()		    		//设备硬件mac地址
		+ "&ist=" + mAD_REQUEST.getIst()				    //应用安装渠道
		+ "&pid=" + mAD_REQUEST.getPid();				    //包版本号
		
    	// The token input also uses the substituted pn, so id, ic and token agree.
    	params += "&token=" + this.getMd5String(pn, mAD_REQUEST);
		
    		return params;
	}
    
    /**
     * pn only matters while no id is cached: after getId("news") gives "news.4821", getId("video")
     * still returns "news.4821" until resetId runs.
     */
    public String getId(String pn){
    	// cachedId is never null here: it starts as "" and resetId only assigns a concatenation,
    	// so this equals call cannot throw.
    	if (this.cachedId.equals("")) {
    		resetId(pn);
		}
    	
    	return this.cachedId;
    }
    
    public void resetId(String pn){
    	// nextInt(998999) yields 0 to 998998, so the suffix runs from 1000 to 999998, e.g.
    	// "app.1000" at the low end.
    	String id = pn+"."+(new Random().nextInt(998999)+1000);
    	this.cachedId = id;
    }
    
    
    
    /**
     * Form-style variant of the request. Here cnt is sent as given, and the token hashes
     * mAD_REQUEST alone.
     */
    public  List<NameValuePair> getParams(AD_REQUEST mAD_REQUEST,String cnt) {
    	// Unlike the query-string variants there is no id or ic, no value passes through
    	// Uri.encode, and cnt arrives already as a String.
    	List<NameValuePair> ps = new ArrayList<NameValuePair>();
			ps.add(new BasicNameValuePair("as", mAD_REQUEST.getAs()));  		    		//应用密钥
		
			ps.add(new BasicNameValuePair("at", mAD_REQUEST.getAt()));  		    		//应用令牌
			ps.add(new BasicNameValuePair("dn", mAD_REQUEST.getDn()));  		    		//硬件设备名名称
			ps.add(new BasicNameValuePair("db", mAD_REQUEST.getDb()));  		    		//硬件设备品牌
			ps.add(new BasicNameValuePair("os", mAD_REQUEST.getOs()));  		    		//操作系统名称
			ps.add(new BasicNameValuePair("ap", mAD_REQUEST.getAp()));					    //设备安装渠道
			ps.add(new BasicNameValuePair("ov", mAD_REQUEST.getOv()));  		    		//操作系统版本
			ps.add(new BasicNameValuePair("sw", mAD_REQUEST.getSw()));  		    		//屏幕宽度
			ps.add(new BasicNameValuePair("sh", mAD_REQUEST.getSh()));  		    		//屏幕高度
			ps.add(new BasicNameValuePair("sn", mAD_REQUEST.getSn()));  		    		//设备序列号
			ps.add(new BasicNameValuePair("cid", mAD_REQUEST.getCid()));
			ps.add(new BasicNameValuePair("cr", mAD_REQUEST.getCr()));
			ps.add(new BasicNameValuePair("lat", mAD_REQUEST.getLat()));  		    		//纬度
			ps.add(new BasicNameValuePair("lng", mAD_REQUEST.getLng()));		    		//经度
			ps.add(new BasicNameValuePair("isw", mAD_REQUEST.getIsw()));		    		//WIFI网络
			ps.add(new BasicNameValuePair("lip", mAD_REQUEST.getLip()));		    		//局域网IP
			ps.add(new BasicNameValuePair("sim", mAD_REQUEST.getSim()));
			ps.add(new BasicNameValuePair("aid", mAD_REQUEST.getAid()));		    		//设备识别码
			ps.add(new BasicNameValuePair("mac", mAD_REQUEST.getMac()));		    		//设备硬件mac地址
			ps.add(new BasicNameValuePair("ist", mAD_REQUEST.getIst()));				    //应用安装渠道
			ps.add(new BasicNameValuePair("pid", mAD_REQUEST.getPid()));				    //包版本号
			ps.add(new BasicNameValuePair("pn", mAD_REQUEST.getPn()));  		    		//应用包名
			ps.add(new BasicNameValuePair("mn", mAD_REQUEST.getMn()));				    //型号
			ps.add(new BasicNameValuePair("sv", mAD_REQUEST.getSv()));  		    		//android 系统版本
			
			ps.add(new BasicNameValuePair("token", this.getMd5String(mAD_REQUEST)));
			ps.add(new BasicNameValuePair("cnt", cnt));
			
    		
    		return ps;
	}

	@Override
	public String toString() {
		// Leaves out ssim and cachedId; token prints as empty unless setToken was called.
		return "AD_REQUEST [as=" + as + ", at=" + at + ", dn=" + dn + ", db="
				+ db + ", os=" + os + ", ov=" + ov + ", sw=" + sw + ", sh="
				+ sh + ", sn=" + sn + ", cid=" + cid + ", cr=" + cr + ", lat="
				+ lat + ", lng=" + lng + ", isw=" + isw + ", lip=" + lip + ", sim="
				+ sim + ", aid=" + aid + ", mac=" + mac + ", ap=" + ap
				+ ", ist=" + ist + ", pid=" + pid + ", pn=" + pn + ", mn=" + mn
				+ ", sv=" + sv + ", token=" + token + "]";
	}
    
    
}
