package com.valtevel.woworker.api.model;

import com.valtevel.woworker.data.ApiResponse;

public class ContentDataResponse extends ApiResponse {
}
