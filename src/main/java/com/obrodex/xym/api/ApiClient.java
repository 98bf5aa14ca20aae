/*
 * Builds one Retrofit service for the app's server API on first use and hands the same instance
 * out afterwards. The constructor sets Gson to map snake_case JSON names onto camelCase fields and
 * to parse dates as "yyyy-MM-dd HH:mm:ss", points the adapter at the api_endpoint string, and
 * installs a header interceptor. getInstance needs LoginProvider to already hold a context,
 * because the constructor reads the endpoint through it.
 */
package com.obrodex.xym.api;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.xym.R;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.provider.LoginProvider;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * 接口客户端：服务器地址取自 api_endpoint，每次请求都带上登录用户的 Access-Token
 */
public class ApiClient {
    private static ApiClient instance;
    private IApiService service;

    private ApiClient() {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(LoginProvider.getInstance().getContext().getString(R.string.api_endpoint))
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The user is looked up on every request rather than captured once, so a
                        // login or logout after the client is built changes the header on the next
                        // call; with no user or an empty token the request goes out without the
                        // header.
                        User user = LoginProvider.getInstance().getUser();
                        if (user != null && !TextUtils.isEmpty(user.getAccessToken())) {
                            request.addHeader("Access-Token", user.getAccessToken());
                        }
                    }
                })
                .build();
        service = adapter.create(IApiService.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public IApiService getService() {
        return service;
    }
}
