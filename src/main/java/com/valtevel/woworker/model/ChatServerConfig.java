/*
 * Holds chat server connection settings read from an API response and turns them into connection
 * addresses. Port candidates live in ports_protocol. That list comes from the payload, or
 * initPorts fills it from the comma-free ports string split or the single port number when it is
 * empty. getPortChat, getPortCount and buildAddress all read that list by index. initPorts can
 * also move a port that worked before to index 0, so position 0 tries it first.
 */
package com.valtevel.woworker.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.PortChat;

import java.util.ArrayList;

import util.strings.decoder.StringDecryptor;

public class ChatServerConfig extends ApiResponse
{
	@SerializedName("ip")
	private String ip;
	@SerializedName("port")
	private int port;
	@SerializedName("ports")
	private String ports;
	@SerializedName("username")
	private String username;
	@SerializedName("password")
	private String password;
	@SerializedName("topic")
	private String topic;
	@SerializedName("ports_protocol")
	private ArrayList<PortChat> ports_protocol;
	
	public ChatServerConfig()
	{
		// These defaults come from decrypted constants. Gson overwrites each one whose key appears
		// in the payload.
		this.ip = StringDecryptor.decrypt(-6526643996170675798L);
		this.port = 0;
		this.ports = StringDecryptor.decrypt(-6526644000465643094L);
		this.username = StringDecryptor.decrypt(-6526644004760610390L);
		this.password = StringDecryptor.decrypt(-6526644009055577686L);
		this.topic = StringDecryptor.decrypt(-6526644013350544982L);
		this.ports_protocol = new ArrayList<PortChat>();
	}
	
	/**
	 * Falls back to a decrypted constant when password is null or empty.
	 */
	public String getPassword()
	{
		if (!TextUtils.isEmpty(password))
		{
			return this.password;
		}
		
		return StringDecryptor.decrypt(-6526644017645512278L);
	}
	
	/**
	 * For an out-of-range position this returns a placeholder PortChat built from a decrypted
	 * constant and 0 instead of throwing.
	 */
	public PortChat getPortChat(int pos)
	{
		PortChat portChat;
		try
		{
			portChat = this.ports_protocol.get(pos);
		}
		catch (IndexOutOfBoundsException e)
		{
			portChat = new PortChat(StringDecryptor.decrypt(-6526644064890152534L), 0);
		}
		
		return portChat;
	}
	
	public int getPortCount()
	{
		return this.ports_protocol.size();
	}

	public String getTopic()
	{
		return topic;
	}

	public String getUserName()
	{
		return username;
	}
	
	/**
	 * An out-of-range pos falls back to the first list entry, or to the single port number when
	 * the list is empty. The address is the PortChat's protocol prefix, then ip, a separator and
	 * the port. A suffix is appended to the port when it contains a given marker.
	 */
	public String buildAddress(int pos)
	{
		PortChat portChat = null;
		try
		{
			portChat = this.ports_protocol.get(pos);
		}
		catch (IndexOutOfBoundsException e)
		{
			if (ports_protocol.size() > 0)
				portChat = ports_protocol.get(0);
			else
				portChat = new PortChat(String.valueOf(port), 0);
		}
		// This local shadows the port field; the field is read only in the fallback above.
		String port = portChat.getPort();
		if (port.contains(StringDecryptor.decrypt(-6526644030530414166L)))
			port += StringDecryptor.decrypt(-6526644047710283350L);
		return portChat.protocol() + ip + StringDecryptor.decrypt(-6526644056300217942L) + port;
	}
	
	/**
	 * The list is filled only while it is empty, so repeated calls do not duplicate entries. For
	 * example, a ports string that splits into three pieces yields three PortChat entries, each
	 * built with 0.
	 */
	public void initPorts(String portSuccess)
	{
		if (this.ports_protocol.size() == 0)
		{
			if (TextUtils.isEmpty(ports))
			{
				ports_protocol.add(new PortChat(String.valueOf(port), 0));
			}
			else
			{
				String[] array = ports.split(StringDecryptor.decrypt(-6526644021940479574L));
				for (String port: array)
				{
					ports_protocol.add(new PortChat(String.valueOf(port), 0));
				}
			}
		}
		
		if (!TextUtils.isEmpty(portSuccess))
			promotePort(portSuccess);
	}
	
	/**
	 * Moves the first entry whose port equals the given string to index 0. The flag ends the loop
	 * after one move, because the removal shifts later indices. With no match the order stays the
	 * same.
	 */
	private void promotePort (String port)
	{
		boolean isPromoted = false;
		for (int i=0; !isPromoted && i < ports_protocol.size(); i++)
		{
			PortChat portChat = ports_protocol.get(i);
			if (portChat.getPort().equals(port))
			{
				ports_protocol.remove(portChat);
				ports_protocol.add(0, portChat);
				isPromoted = true;
			}
		}
	}
}
