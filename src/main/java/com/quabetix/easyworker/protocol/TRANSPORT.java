/*
 * Groups three lists of SERVICE_INFO entries, each created empty at construction so callers can
 * add to them without a null check.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.ArrayList;

public class TRANSPORT implements Serializable {

    public ArrayList<SERVICE_INFO> leixi =  new ArrayList<>();
    public ArrayList<SERVICE_INFO>  weight = new ArrayList<>();
    public ArrayList<SERVICE_INFO> coefficient = new ArrayList<>();

}
