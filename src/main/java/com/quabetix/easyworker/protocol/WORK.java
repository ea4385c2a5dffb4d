/*
 * Holds one labelled option. The constructor stores the given name in one of three String fields
 * chosen by a type code, and id and the type name are set afterwards through setters.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class WORK implements Serializable {
	private int id;
	private String c_type_name;
	private String sa_salary;
	private String eduname;
	private String work_experience;

	/**
	 * Type 1 fills sa_salary, 2 fills eduname and 3 fills work_experience; any other type leaves
	 * all three null. id starts at 0 and c_type_name at null.
	 */
	public WORK(String name, int type) {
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

		}
	}

	/**
	 * getC_type/setC_type and getC_type_name/setC_type_name read and write the same c_type_name
	 * field.
	 */
	public String getC_type() {
		return c_type_name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setC_type(String c_type) {
		this.c_type_name = c_type;
	}

	public String getSa_salary() {
		return sa_salary;
	}

	public void setSa_salary(String sa_salary) {
		this.sa_salary = sa_salary;
	}

	public String getEduname() {
		return eduname;
	}

	public void setEduname(String eduname) {
		this.eduname = eduname;
	}

	public String getWork_experience() {
		return work_experience;
	}

	public void setWork_experience(String work_experience) {
		this.work_experience = work_experience;
	}

	public String getC_type_name() {
		return c_type_name;
	}

	public void setC_type_name(String c_type_name) {
		this.c_type_name = c_type_name;
	}
}
