/*
 * Holds a company profile and builds the map sent when saving it. Fields are a mix of public and
 * private ones, the private ones reachable only through getters and setters, such as the names
 * matching each id. getParams always puts twelve keys and adds c_id and c_logo only when their
 * conditions hold, so at most fourteen. The logo is uploaded from the local path in imgPath, while
 * c_logo keeps the picture URL. c_industry, zip_code and the name fields are never sent.
 */
package com.quabetix.easyworker.protocol;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public class COMPANY implements Serializable {
	 public int c_id;
	 public int uid;
	 public String c_address;
	 /**
	  * Area ids are strings, unlike the int c_id and uid.
	  */
	 public String city_id;
     /**
      * Stored as a long; not sent by getParams.
      */
     public long c_edittime;
	 public String c_name;
	 private String city_name;
	 public int c_editid;
	 private String district_name;
	 public int c_type; //单位性质
	 public String c_size; //规模大小
	 /**
	  * Text counterpart of c_type; only the int c_type is sent by getParams.
	  */
	 private String c_type_name; //单位性质
	 public String c_phone;
	 public String c_sname; //公司简称
	 private int i_id;
     public String province_id;
	 public String c_logo; //公司logo 图片URL
	 public String c_web; //官方网站
	 private String hy_name;
	 private int i_parent_id;
	 private String c_reason;
	 public String c_desc;
	 private String i_name;
	 public int c_industry;
	 public String district_id;
	 private String ad_image;//公司简介图片
	 private String province_name;
	 private String hy_id;
	 private int zip_code;
	 /**
	  * a_status, status and is_status are three separate strings; getParams sends none of them.
	  */
	 public String a_status;
     private String status;
     private int parent_id;
    private String is_status;

    /**
     * Local path of a chosen logo file; when non-empty, getParams uploads it under the c_logo key.
     */
    public String imgPath;
    public String getA_status() {
		return a_status;
	}
	public String getAd_image() {
		return ad_image;
	}
	public String getC_address() {
		return c_address;
	}
	public String getC_desc() {
		return c_desc;
	}

    public int getC_editid() {
        return c_editid;
    }

    public long getC_edittime() {
        return c_edittime;
    }

    public int getC_id() {
		return c_id;
	}
	public int getC_industry() {
		return c_industry;
	}
	public String getC_logo() {
		return c_logo;
	}
	public String getC_name() {
		return c_name;
	}
	public String getC_phone() {
		return c_phone;
	}
	public String getC_reason() {
		return c_reason;
	}
	public String getC_size() {
		return c_size;
	}
	public String getC_sname() {
		return c_sname;
	}
	public int getC_type() {
		return c_type;
	}
	public String getC_type_name() {
		return c_type_name;
	}
	public String getC_web() {
		return c_web;
	}
	public String getCity_id() {
		return city_id;
	}
	public String getCity_name() {
		return city_name;
	}
	public String getDistrict_id() {
		return district_id;
	}
	public String getDistrict_name() {
		return district_name;
	}
	public String getHy_id() {
		return hy_id;
	}
	public String getHy_name() {
		return hy_name;
	}
	public int getI_id() {
		return i_id;
	}
	public String getI_name() {
		return i_name;
	}
	public int getI_parent_id() {
		return i_parent_id;
	}

	/**
	 * Every value goes in as-is, including null strings, except c_id and the logo file.
	 */
	public HashMap<String, Object> getParams(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", this.uid);
		params.put("c_name", this.c_name);
		params.put("c_sname", this.c_sname);
		// A c_id of 0 or less leaves the key out, so a company without a positive id is sent
		// without one.
		if(this.c_id>0){
			params.put("c_id", this.c_id);
        }
		
		// The file is built from imgPath, not from the c_logo URL field.
		if(!TextUtils.isEmpty((imgPath))){
			params.put("c_logo", new File(this.imgPath));
        }
		
		params.put("c_web", this.c_web);
		params.put("c_phone", this.c_phone);
		params.put("c_desc", this.c_desc);
		
        params.put("c_address", this.c_address);
        params.put("c_type", this.c_type);
        params.put("c_size", this.c_size);
        
        params.put("province_id", this.province_id);
        params.put("city_id", this.city_id);
        params.put("district_id", this.district_id);
      // Returns a new map on each call, so callers may add keys without touching the object.
      return params;
	}
	public String getImgPath() {
		return imgPath;
	}
	public String getIs_status() {
		return is_status;
	}

	public int getParent_id() {
		return parent_id;
	}

    public String getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
		return province_name;
	}
	public String getStatus() {
		return status;
	}
	public int getUid() {
		return uid;
	}

	public int getZip_code() {
		return zip_code;
	}
	public void setA_status(String a_status) {
		this.a_status = a_status;
	}
	public void setAd_image(String ad_image) {
		this.ad_image = ad_image;
	}
	public void setC_address(String c_address) {
		this.c_address = c_address;
	}
	public void setC_desc(String c_desc) {
		this.c_desc = c_desc;
	}

    public void setC_editid(int c_editid) {
        this.c_editid = c_editid;
    }

    public void setC_edittime(long c_edittime) {
        this.c_edittime = c_edittime;
    }

    /**
     * A positive value makes getParams include c_id.
     */
    public void setC_id(int c_id) {
		this.c_id = c_id;
	}
	/**
	 * c_industry is public yet left out of getParams, so setting it does not change the map
	 * getParams builds.
	 */
	public void setC_industry(int c_industry) {
		this.c_industry = c_industry;
	}
    /**
     * Changes only the URL field; getParams takes the uploaded logo from imgPath.
     */
    public void setC_logo(String c_logo) {
        this.c_logo = c_logo;
    }
	public void setC_name(String c_name) {
		this.c_name = c_name;
	}
	public void setC_phone(String c_phone) {
		this.c_phone = c_phone;
	}
	public void setC_reason(String c_reason) {
		this.c_reason = c_reason;
	}
	public void setC_size(String c_size) {
		this.c_size = c_size;
	}
	public void setC_sname(String c_sname) {
		this.c_sname = c_sname;
	}
	public void setC_type(int c_type) {
		this.c_type = c_type;
	}
	public void setC_type_name(String c_type_name) {
		this.c_type_name = c_type_name;
	}
	public void setC_web(String c_web) {
		this.c_web = c_web;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	/**
	 * City, district and province names are separate from their ids; setting a name does not
	 * change the id that getParams sends.
	 */
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}
	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}
	public void setHy_id(String hy_id) {
		this.hy_id = hy_id;
	}
	public void setHy_name(String hy_name) {
		this.hy_name = hy_name;
	}
	public void setI_id(int i_id) {
		this.i_id = i_id;
	}
	public void setI_name(String i_name) {
		this.i_name = i_name;
	}
	public void setI_parent_id(int i_parent_id) {
		this.i_parent_id = i_parent_id;
	}
	/**
	 * A non-empty path makes the next getParams call attach this file as c_logo.
	 */
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

    public void setIs_status(String is_status) {
        this.is_status = is_status;
    }

    public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(int uid) {
		this.uid = uid;
	}
	/**
	 * zip_code is not among the keys getParams sends.
	 */
	public void setZip_code(int zip_code) {
		this.zip_code = zip_code;
	}
}
