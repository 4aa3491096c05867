package com.obraren.tool.network.response;

/** The answer of a request to the wallpaper server: the envelope's data as T, or the server's code and message. */
public interface IResponse<T> {
    void onSuccess(T response);

    void onFailure(String code, String msg);
}
