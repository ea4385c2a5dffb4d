/*
 * Selectable option pairing a type id and name; isSelect starts false.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class APPLY_TYPE  implements Serializable {
    public  int type_id;
    public String type_name;
    public  boolean isSelect=false;
}
