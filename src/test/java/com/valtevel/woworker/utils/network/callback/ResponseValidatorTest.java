package com.valtevel.woworker.utils.network.callback;

import static org.junit.Assert.assertThrows;

import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.NotAssignedException;

import org.junit.Test;

/** The HTTP-code gate every request passes before its body is parsed. */
public class ResponseValidatorTest {

    @Test
    public void code200Passes() throws Exception {
        ResponseValidator.checkResponseCode(200);
    }

    @Test
    public void code401IsAnAuthorizationError() {
        assertThrows(AuthorizationException.class, () -> ResponseValidator.checkResponseCode(401));
    }

    @Test
    public void code406IsNotAssigned() {
        assertThrows(NotAssignedException.class, () -> ResponseValidator.checkResponseCode(406));
    }

    @Test
    public void otherCodesAreConnectionErrors() {
        assertThrows(ConnectionServiceException.class, () -> ResponseValidator.checkResponseCode(500));
    }
}
