/*
 * Holds the display data for a coin as a Gson-mapped, Serializable bean: singular and plural
 * names, icon and info text. Each field starts from a preset default that deserialization replaces
 * when the JSON carries its key. Only getters are exposed.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import strings.decoding.runtime.StringDecryptor;

import java.io.Serializable;

public class Coin implements Serializable {
  /**
   * KEY is a class-wide constant that is computed once, when the class loads; nothing in this
   * class reads it.
   */
  public static final String KEY = StringDecryptor.decrypt(-6526392817893271126L);

  @SerializedName("coin_name") private String coinName = StringDecryptor.decrypt(-6526392800713401942L);

  @SerializedName("coin_name_plural") private String coinNamePlural =
      StringDecryptor.decrypt(-6526392805008369238L);

  @SerializedName("coin_icon") private String coinIcon = StringDecryptor.decrypt(-6526392809303336534L);

  @SerializedName("coin_info_text") private String coinInfoText =
      StringDecryptor.decrypt(-6526392813598303830L);

  public String getCoinIcon() {
    return coinIcon;
  }

  public String getCoinInfoText() {
    return coinInfoText;
  }

  public String getCoinName() {
    return coinName;
  }

  public String getCoinNamePlural() {
    return coinNamePlural;
  }
}
