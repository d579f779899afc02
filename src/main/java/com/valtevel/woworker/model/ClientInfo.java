/*
 * Response model carrying the client logo value, which holds a decrypted default until Gson fills
 * it from client_logo.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;

import java.io.Serializable;

import util.strings.decoder.StringDecryptor;

public class ClientInfo extends ApiResponse implements Serializable
{

	@SerializedName("client_logo")
	private String clientLogo;
	
	public ClientInfo()
	{
		this.clientLogo = StringDecryptor.decrypt(-6526643699817932374L);
	}

	public String getClientLogo()
	{
		return clientLogo;
	}
	
	
}
