/*
 * Runnable that calls the owner's process repeatedly until the owner is exiting, exited or
 * stopped, and records any failure in the owner's error field.
 */
package com.iflytek.transport;

import java.io.IOException;

import com.iflytek.config.core.util.log.Logger;
import com.iflytek.config.error.SpeechException;

final class TransportWorker implements Runnable
{
	final Transport owner;

	TransportWorker(Transport owner)
	{
		this.owner = owner;
	}

	public void run() 
	{
		try
		{
			while(owner.state != Transport.TransportState.exiting && !owner.stopped)
			{
				if(owner.state == Transport.TransportState.exited)
				{
					break;
				}
				owner.process();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			
			// An I/O failure becomes a SpeechException with the fixed code 20010; other non-speech
			// exceptions are wrapped.
			owner.error = new SpeechException(20010);
		}
		catch (SpeechException e)
		{
			e.printStackTrace();
			owner.error = e;
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			owner.error = new SpeechException(e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			owner.error = new SpeechException(e);
		}
		finally
		{
			if(null != owner.error)
			{
				Logger.log(owner.getTag() + " occur Error = " + owner.error.toString());
			}
			
			// onFinish runs after every exit, normal or failed, once any error is logged.
			owner.onFinish();
		}
	}
}
