/*
 * Shows a live camera preview as the wallpaper. The service creates a CameraEngine, which opens
 * the camera once its surface exists, using the camera id stored in SPUtils. It then builds a
 * capture session on that surface and repeats a preview request with auto-focus. Visibility
 * changes close the camera when the wallpaper is hidden, and reopen it or rebuild the session when
 * it is shown, but only after a camera callback has fired. Each service start re-reads the stored
 * camera id and reopens the camera on the most recently created engine, which the service shares
 * with its engines through cachedSetting.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class TransparentWallpaperService : WallpaperService() {

    /** 摄像头引擎 */
    private var engine:CameraEngine? = null

    /** 使用摄像头数据缓存 */
    private var cachedSetting: String = SPUtils.getInstance().getString(StringDecoder.decode(""),StringDecoder.decode(""))

    override fun onCreate() {
        super.onCreate()
        Tag.log(StringDecoder.decode(""))
    }


    /** 创建摄像头引擎 */
    override fun onCreateEngine(): Engine {
        Tag.log(StringDecoder.decode(""))
        // Each call replaces the stored reference, so earlier engines are no longer reopened by
        // onStartCommand.
        engine = CameraEngine()
        return engine!!
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Tag.log(StringDecoder.decode(""))
        // Re-read so that a newly stored camera id takes effect; closing first releases the device
        // and session opened with the previous id before opening again.
        cachedSetting = SPUtils.getInstance().getString(StringDecoder.decode(""),StringDecoder.decode(""))
        engine?.closeCamera()
        engine?.openCamera()
        return super.onStartCommand(intent, flags, startId)
    }

    inner class CameraEngine : Engine() {

        /** 相机管理对象 */
        private var cameraManager: CameraManager? = null

        /** 相机实例对象 */
        private var cameraDevice: CameraDevice? = null

        /** 相机会话 */
        private var captureSession: CameraCaptureSession? = null

        /** 相机可用 */
        private var cameraAvailable = false


        /** 创建会话 */
        private fun createSession() {
            try {
                Tag.log(StringDecoder.decode(""))
                // Needs cameraDevice set, which onOpened does before calling here; if it is null,
                // the NullPointerException is caught and logged below.
                cameraDevice!!.createCaptureSession(
                    listOf(surfaceHolder.surface),
                    object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(session: CameraCaptureSession) {
                            // The device may have been closed and nulled before configuration
                            // finished; the session is then not stored or used.
                            if (cameraDevice == null) return
                            captureSession = session
                            val builder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                            builder.addTarget(surfaceHolder.surface)
                            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
                            // With no callback or handler, frames keep streaming to the wallpaper
                            // surface until the session or device is closed.
                            captureSession?.setRepeatingRequest(builder.build(), null, null)
                        }

                        override fun onConfigureFailed(session: CameraCaptureSession) {}
                    },
                    null
                )
            } catch (e: Throwable) {
                Tag.log(StringDecoder.decode(""))
                e.printStackTrace()
            }
        }


        override fun onVisibilityChanged(visible: Boolean) {
            // cameraAvailable turns true only when an openCamera callback runs, so visibility
            // changes before then are ignored.
            if (!cameraAvailable) return
            if (visible) {
                if (cameraDevice == null) {
                    openCamera()
                } else {
                    // The device is still open, so only a new session is built on it.
                    createSession()
                }
            } else {
                // Hiding releases both device and session; showing again then takes the openCamera
                // branch because cameraDevice is null.
                closeCamera()
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            // Opening is tied to the holder's surfaceCreated, so a surface exists for
            // createSession to target.
            holder?.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    openCamera()
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int
                ) {
                }

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                }
            })
        }


        override fun onDestroy() {
            closeCamera()
            super.onDestroy()
        }

        /** 打开摄像头 */
        fun openCamera() {
            // The manager is looked up on every call; the cast is nullable, so a null lookup skips
            // opening without error.
            cameraManager =
                getSystemService(StringDecoder.decode("")) as CameraManager?
            if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        StringDecoder.decode("")
                ) != PackageManager.PERMISSION_GRANTED) {
                // Without permission, no callback runs, so cameraAvailable stays false and
                // visibility changes do nothing.
                return
            }
            cameraManager?.openCamera(
                cachedSetting,
                object : CameraDevice.StateCallback() {
                    override fun onOpened(camera: CameraDevice) {
                        cameraAvailable = true
                        cameraDevice = camera
                        createSession()
                    }

                    override fun onDisconnected(camera: CameraDevice) {
                        // Closing clears the device and session, so the next visible change goes
                        // through openCamera again.
                        cameraAvailable = true
                        Tag.log(StringDecoder.decode(""))
                        closeCamera()
                    }

                    override fun onError(camera: CameraDevice, error: Int) {
                        cameraAvailable = true
                        // Only a short toast is shown; cameraDevice is not assigned or cleared
                        // here.
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                },
                null
            )
        }

        /** 关闭摄像头 */
        fun closeCamera() {
            // Nulling the fields after close makes repeated calls do nothing, and lets
            // onConfigured and onVisibilityChanged see the camera as closed.
            cameraDevice?.run {
                close()
                cameraDevice = null
            }
            captureSession?.run {
                close()
                captureSession = null
            }
        }
    }

    companion object {
        /** 启动透视壁纸服务 */
        fun startService(context: Context) {
            // Starting the service runs onStartCommand, which reopens the camera with the
            // currently stored id.
            context.startService(Intent(context, TransparentWallpaperService::class.java))
        }

        /** 停止透视壁纸服务 */
        fun stopService(context: Context) {
            context.stopService(Intent(context, TransparentWallpaperService::class.java))
        }
    }

}
