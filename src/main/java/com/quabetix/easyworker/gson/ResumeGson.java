/*
 * Holds five values for one record, four Strings and one int, set together by the constructor and
 * later read or changed through the getters, the setters or the public fields themselves.
 */
package com.quabetix.easyworker.gson;

public class ResumeGson {

	public String j_name;
	public String eduname;
	public String sa_salary;

	public int r_position_type;
	public String word_experience;

	/**
	 * The only constructor takes all five values, so the class has no no-argument form; a null
	 * String argument is stored as given.
	 */
	public ResumeGson(String j_name, String eduname, String sa_salary,
			int r_position_type, String word_experience) {

		this.j_name = j_name;
		this.eduname = eduname;
		this.sa_salary = sa_salary;
		this.r_position_type=r_position_type;
		this.word_experience = word_experience;
	}

	public String getEduname() {
		return eduname;
	}

	public String getJ_name() {
		return j_name;
	}

	public int getR_position_type() {
		return r_position_type;
	}

	public String getSa_salary() {
		return sa_salary;
	}

	public String getWord_experience() {
		return word_experience;
	}

	public void setEduname(String eduname) {
		this.eduname = eduname;
	}

	public void setJ_name(String j_name) {
		this.j_name = j_name;
	}

	public void setR_position_type(int r_position_type) {
		this.r_position_type = r_position_type;
	}

	public void setSa_salary(String sa_salary) {
		this.sa_salary = sa_salary;
	}

	public void setWord_experience(String word_experience) {
		this.word_experience = word_experience;
	}

}
