/*
 * Carries four int counters with plain getters and setters and no range checks; it is
 * Serializable, so it can be passed as one object through Java serialization.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class MSGCOUNT implements Serializable {

    /**
     * Unset counters read as 0, so a missing count and a zero count look the same to callers.
     */
    private int resume_non_look;
    private int resume_status;
    private int invite_position_num;
    private int my_message_num;

    public int getResume_non_look() {
        return resume_non_look;
    }

    public int getResume_status() {
        return resume_status;
    }

    public int getInvite_position_num() {
        return invite_position_num;
    }

    public int getMy_message_num() {
        return my_message_num;
    }

    public void setResume_non_look(int resume_non_look) {
        this.resume_non_look = resume_non_look;
    }

    public void setResume_status(int resume_status) {
        this.resume_status = resume_status;
    }

    public void setInvite_position_num(int invite_position_num) {
        this.invite_position_num = invite_position_num;
    }

    public void setMy_message_num(int my_message_num) {
        this.my_message_num = my_message_num;
    }
}
