/*
 * Immutable pair that joins a legal version with a response so both travel as one value; the
 * constructor does not check either reference for null.
 */
package com.valtevel.woworker.customviews.legal;

import com.valtevel.woworker.beans.LegalResponse;
import com.valtevel.woworker.beans.LegalVersion;

public class LegalVersionAndResponse
{
  private final LegalResponse response;
  private final LegalVersion version;
  
  public LegalVersionAndResponse(LegalVersion version, LegalResponse response)
  {
    this.version = version;
    this.response = response;
  }
  
  public LegalResponse getResponse()
  {
    return this.response;
  }
  
  public LegalVersion getVersion()
  {
    return this.version;
  }
}
