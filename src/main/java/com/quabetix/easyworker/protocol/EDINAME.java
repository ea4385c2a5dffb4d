/*
 * Holds one labelled value whose field is chosen by the constructor's type code; the rest are
 * plain getters and setters.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class EDINAME implements Serializable {
    private int id;
    private String sa_salary;
    private String eduname;
    private String work_experience;
    private String c_type_name;
   
    
	/**
	 * type 1 stores name in sa_salary, 2 in eduname and 3 in work_experience; any other value
	 * leaves all three null. Example: new EDINAME("x", 2) sets only eduname.
	 */
	public EDINAME(String name , int type) {
		super();
		switch (type) {
		case 1:
			this.sa_salary = name;
			break;
		case 2:
			this.eduname = name;
			break;
		case 3:
			this.work_experience = name;
			break;

		default:
			break;
		}
	}

	
	/**
	 * getC_type and setC_type are aliases for c_type_name.
	 */
	public String getC_type() {
		return c_type_name;
	}

	public String getC_type_name() {
		return c_type_name;
	}
	public String getEduname() {
		return eduname;
	}
	public int getId() {
		return id;
	}
	public String getSa_salary() {
		return sa_salary;
	}
	public String getWork_experience() {
		return work_experience;
	}
	public void setC_type(String c_type_name) {
		this.c_type_name = c_type_name;
	}
	public void setC_type_name(String c_type_name) {
		this.c_type_name = c_type_name;
	}
	public void setEduname(String eduname) {
		this.eduname = eduname;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSa_salary(String sa_salary) {
		this.sa_salary = sa_salary;
	}
	public void setWork_experience(String work_experience) {
		this.work_experience = work_experience;
	}
}
