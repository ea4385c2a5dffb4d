/*
 * Serializable value object for an application record, with plain getters and setters and no logic
 * of its own. Besides its scalar fields it carries two lists of nested skill entries, each entry a
 * static nested class. APPLY_TEMPORARY declares its skill_list as a list of this type, so when
 * APPLY_TEMPORARY.fromJson runs, Gson fills these fields by matching JSON keys to field names, and
 * renaming a field breaks that mapping. Keys absent from the JSON leave numbers at 0 and strings
 * and lists at null.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * Each field name doubles as the JSON key, so keep names and types in step with the server reply.
 */
public class APPLY_LIST implements Serializable{

    private String address;
    private String license_img;
    /**
     * Skill reference kept as the raw string from the server; nothing here splits or parses it.
     */
    private String skill_id;
    private String reason;
    /**
     * c_id, uid and id are ints; a missing key gives 0, which cannot be told apart from a real 0.
     */
    private int c_id;
    private int diamonds_grade;
    /**
     * Also a raw string, separate from the structured skill_info and skill_list below.
     */
    private String skill_array;
    private int status;
    private int uid;
    private String card_pic_left;
    private String card_id;
    private String card_pic_right;
    private String train;
    private String name;
    /**
     * Held as an int, so Gson cannot read a number outside the int range into it.
     */
    private int createtime;
    private String public_card_record;
    private int id;
    private int type;
    /**
     * Null when the reply has no skill_info key; the getter hands out this same list, so changes
     * made by callers show here.
     */
    private List<SkillInfoBean> skill_info;
    /**
     * Same rule as skill_info; the two lists use distinct element classes even though both have
     * the same fields.
     */
    private List<SkillListBean> skill_list;
    private int credit;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLicense_img() {
        return license_img;
    }

    public void setLicense_img(String license_img) {
        this.license_img = license_img;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public int getDiamonds_grade() {
        return diamonds_grade;
    }

    public void setDiamonds_grade(int diamonds_grade) {
        this.diamonds_grade = diamonds_grade;
    }

    public String getSkill_array() {
        return skill_array;
    }

    public void setSkill_array(String skill_array) {
        this.skill_array = skill_array;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getCard_pic_left() {
        return card_pic_left;
    }

    public void setCard_pic_left(String card_pic_left) {
        this.card_pic_left = card_pic_left;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_pic_right() {
        return card_pic_right;
    }

    public void setCard_pic_right(String card_pic_right) {
        this.card_pic_right = card_pic_right;
    }

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public String getPublic_card_record() {
        return public_card_record;
    }

    public void setPublic_card_record(String public_card_record) {
        this.public_card_record = public_card_record;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SkillInfoBean> getSkill_info() {
        return skill_info;
    }

    /**
     * Stores the given list itself, not a copy; passing null clears it.
     */
    public void setSkill_info(List<SkillInfoBean> skill_info) {
        this.skill_info = skill_info;
    }

    public List<SkillListBean> getSkill_list() {
        return skill_list;
    }

    public void setSkill_list(List<SkillListBean> skill_list) {
        this.skill_list = skill_list;
    }


	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	/**
	 * Static and Serializable so that serializing an APPLY_LIST also serializes its skill_info
	 * entries; a non-serializable element would make that fail.
	 */
	public static class SkillInfoBean implements Serializable{

        private int createtime;
        private String desc;
        private int id;
        private String key;
        private String name;

        public int getCreatetime() {
            return createtime;
        }

        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Same five fields as SkillInfoBean, kept as its own type so skill_list entries stay distinct
     * from skill_info entries.
     */
    public static class SkillListBean implements Serializable{

        private int createtime;
        private String desc;
        private int id;
        private String key;
        private String name;

        public int getCreatetime() {
            return createtime;
        }

        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
