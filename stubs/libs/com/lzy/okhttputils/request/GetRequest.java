// Replacement for OkHttpUtils' GetRequest.
package com.lzy.okhttputils.request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }
}
