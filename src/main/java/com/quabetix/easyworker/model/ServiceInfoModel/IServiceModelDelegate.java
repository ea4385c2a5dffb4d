/*
 * Callbacks ServiceInfoModel uses to return lock, plumber and transport data and to answer whether
 * a new order may be placed.
 */
package com.quabetix.easyworker.model.ServiceInfoModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.Workerlocationsend;
import com.quabetix.easyworker.protocol.LOCK;
import com.quabetix.easyworker.protocol.SERVICE_INFO;
import com.quabetix.easyworker.protocol.TRANSPORT;

import java.util.ArrayList;

public interface IServiceModelDelegate extends ModelDelegate {

    public void net4getLockSuccess(LOCK l);

    public void net4getPlumberSuccess(ArrayList<SERVICE_INFO> plumbers);

    public void net4getTransportSuccess(TRANSPORT t);
    public void net4getyes();
    /**
     * Receives the message explaining why an order may not be placed; net4getyes is the positive
     * answer.
     */
    public void net4getno(String string);
    public void net4getonedan(Workerlocationsend workerlocation);

    public void net4gettwodan(Workerlocation workerlocation);
}
