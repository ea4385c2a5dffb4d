/*
 * Holds one value given as a string, and the constructor's type code decides whether it goes into
 * sa_salary, eduname or work_experience. c_type_name and id are filled only through setters.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class SALARY implements Serializable {

    private String c_type_name;
    private int id;
    private String sa_salary;
    private String eduname;
    private String work_experience;

    /**
     * Type 1 stores the string in sa_salary, 2 in eduname and 3 in work_experience, leaving the
     * other two null. Any other code, for example 0, matches no case and leaves all three null.
     */
    public SALARY(String salary,int type){
        switch (type){
            case 1:
                sa_salary = salary;
                break;
            case 2:
                eduname = salary;
                break;
            case 3:
                work_experience = salary;
                break;
        }
    }

    /**
     * This getter and getC_type_name read the same c_type_name field, and setC_type and
     * setC_type_name both write it, so all four share one value.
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

    public void setC_type(String c_type) {
        this.c_type_name = c_type;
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
