/*
 * Holds two lists of SERVICE_INFO that start empty, so reading them before they are filled never
 * gives null.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.ArrayList;

public class LOCK implements Serializable {
	public ArrayList<SERVICE_INFO> process=new ArrayList<>();
	public ArrayList<SERVICE_INFO> type=new ArrayList<>();
}
