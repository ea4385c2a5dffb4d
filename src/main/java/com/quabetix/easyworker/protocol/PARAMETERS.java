/*
 * Holds one selectable option value. The constructor stores the given name into one of three text
 * fields chosen by type and leaves the others null and id at 0.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class PARAMETERS implements Serializable {
    private String sa_salary;   //期望月薪
    private int id;
    private String eduname;
    private String c_type_name;
    private String work_experience;


    /**
     * type 1 fills sa_salary, 2 fills eduname and 3 fills work_experience. Any other type stores
     * nothing, so new PARAMETERS("x", 4) has every getter return null or 0.
     */
    public PARAMETERS(String name, int type) {
        switch (type) {
            case 1:
                sa_salary = name;
                break;
            case 2:
                eduname = name;
                break;
            case 3:
                work_experience = name;
                break;
            default:
                break;
        }

    }

    /**
     * getC_type and getC_type_name both read c_type_name, and both setters write it, so either
     * pair can be used in place of the other.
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
