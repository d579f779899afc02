package com.valtevel.woworker.ui.profile.awards.detail_product;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface DetailProductPresenter2 {

    Coin getCoin();

    int getBalance();

    void requestProduct();

    void onLoadSuccess();

    void errorService(HappyException error);

    void finishLoading();

    void startLoading(String msg, boolean flag);
}
