/*
 * Retrofit interface with two form-encoded POSTs: one reads a game's anti-addiction status by game
 * number and package name, the other saves a status and type.
 */
package unnamed

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AntiAddictionApi {

    @FormUrlEncoded
    @POST("five_six_six_service/api/game/authen_anti_addiction_status")
    fun queryAntiAddictionStatus(
        @Field("gameNum") gameNum: String,
        @Field("packageName") packageName: String
    ): ApiCall<AuthStatusResponse>

    @FormUrlEncoded
    @POST("five_six_six_service/api/game/save/authen_anti_addiction_status")
    fun saveAntiAddictionStatus(
        @Field("status") status: Int,
        @Field("type") type: Int
    ): ApiCall<Any>
}
