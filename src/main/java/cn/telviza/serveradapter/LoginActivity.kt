/*
 * Lets the user log in either with a phone number and SMS code or through QQ or WeChat
 * authorization via SocialGo, and turns each result into a LoginEntity. Every path ends in
 * login(), which posts the entity asynchronously through Retrofit. On a body code of 100000 it
 * stores the returned data in UserCenter and finishes the activity. The get-code button requests
 * an SMS and starts a 60-second CountDownTimer that keeps the button disabled until the timer
 * ends. One ProgressDialog, created on first use, is shown before each authorization or network
 * step and hidden in its callbacks.
 */
package cn.telviza.serveradapter

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.telviza.serveradapter.model.LoginData
import cn.telviza.serveradapter.model.LoginEntity
import cn.telviza.serveradapter.model.Response
import com.syvovan.socialgo.core.SocialGo
import retrofit2.Call
import retrofit2.Callback

/**
 * Description：登录模块
 */
class LoginActivity : AppCompatActivity() {

    /**
     * These views are nullable because initView binds them only after setContentView. Every access
     * uses a safe call except in LoginSMS.
     */
    private var login_btn: View?=null
    private var qq_login_btn: View?=null
    private var wx_login_btn: View?=null
    private var phoneNo: EditText?=null
    private var codeNo: EditText?=null
    private var getCode: TextView?=null
     /**
      * Keeps the most recent countdown so onDestroy can cancel it. Each accepted get-code tap
      * assigns a new timer.
      */
     private var timer: CountDownTimer? = null
    /**
     * Created by the first showProgressBar call and reused for the rest of the activity's life.
     */
    private var mProgressDialog: ProgressDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A caller may pass another layout through the "LayoutID" extra, and 0 (the default when
        // it is absent) falls back to activity_login. Any id missing from that layout leaves its
        // field null, so its listener is never attached.
        val layoutId = intent.getIntExtra("LayoutID", 0)
        if (layoutId != 0) {
            setContentView(layoutId)
        } else {
            setContentView(R.layout.activity_login)
        }

        // Must run after setContentView, because findViewById searches the content view that was
        // just set.
        initView()

    }

    private fun initView() {
        login_btn = findViewById(R.id.login)
        qq_login_btn = findViewById(R.id.qq_login)
        wx_login_btn = findViewById(R.id.wx_login)
        phoneNo = findViewById(R.id.input_phoneNo)
        codeNo = findViewById(R.id.input_code)
        getCode = findViewById(R.id.get_code)

        login_btn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // TextUtils.isEmpty treats null as empty, so LoginSMS is reached only when both
                // fields exist and hold text.
                if (TextUtils.isEmpty(phoneNo?.text)) {
                    Toast.makeText(this@LoginActivity, "手机号不可为空", Toast.LENGTH_SHORT).show()
                } else if (TextUtils.isEmpty(codeNo?.text)) {
                    Toast.makeText(this@LoginActivity, "验证码不可为空", Toast.LENGTH_SHORT).show()
                } else {
                    //短信登录逻辑
                    LoginSMS()

                }

            }
        })

        qq_login_btn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //QQ登录逻辑
                LoginQQ()
            }
        })

        wx_login_btn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //微信登录逻辑
                LoginWx()

            }
        })

        //获取手机验证码
        getCode?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With an empty phone number the tap does nothing: no request is sent and no
                // countdown starts.
                if (!TextUtils.isEmpty(phoneNo?.text)) {
                    getSMSCode(phoneNo?.text.toString())

                    /**
                     * 验证码倒计时
                     * 60秒倒计时结束时，重新激活获取模块
                     */
                    timer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            getCode?.let {
                                // The button is disabled inside onTick, so it stays locked from
                                // the first tick until onFinish turns it back on.
                                it.isClickable = false
                                it.isEnabled = false
                                it.text = (millisUntilFinished / 1000).toString() + "s"
                                it.setTextColor(Color.parseColor("#999999"))
                            }
                        }

                        override fun onFinish() {
                            getCode?.let {
                                it.text = "重新获取"
                                it.setTextColor(Color.parseColor("#E94715"))
                                it.isClickable = true
                                it.isEnabled = true
                            }
                            this.cancel()
                        }
                    }.start()
                }
            }
        })
    }


    /**
     * 授权登录 WX
     */
    private fun LoginWx() {
        // SocialGo runs the authorization and reports back through these blocks. onStart shows the
        // dialog, and each of the three outcome blocks hides it.
        SocialGo.doLogin(this@LoginActivity, SocialGo.TARGET_LOGIN_WX) {
                onStart {
                    //开始登录
                    showProgressBar()
                }

                onSuccess {
                    //获取登录实体
                    hideProgressBar()
                    // Only the WeChat auth code goes into the entity, tagged with type "12".
                    // login() then shows the dialog again for the network call.
                    val entity = LoginEntity()
                    entity.code = it.wxAuthCode
                    entity.type = 12.toString()
                    login(entity)
                }

                onCancel {
                    //取消登录
                    hideProgressBar()
                    Toast.makeText(this@LoginActivity,"登录取消",Toast.LENGTH_SHORT).show()
                }

                onFailure {
                    //登录发生异常
                    hideProgressBar()
                    Toast.makeText(this@LoginActivity,"登录异常 + ${it.errorMsg}",Toast.LENGTH_SHORT).show()
                }
            }
    }


    /**
     * 授权登录 QQ
     */
    private fun LoginQQ() {
        SocialGo.doLogin(this@LoginActivity, SocialGo.TARGET_LOGIN_QQ) {
                onStart {
                    //开始登录
                    showProgressBar()
                }

                onSuccess {

                    //获取登录实体
                    hideProgressBar()
                    val entity = LoginEntity()
                    // QQ success sends profile fields instead of a code, tagged with type "13".
                    // Missing user data turns into empty strings.
                    entity.openId = it.socialUser?.userId ?: ""
                    entity.nickName = it.socialUser?.userNickName ?: ""
                    entity.avatar = it.socialUser?.userHeadUrl ?: ""
                    // If socialUser is null, toString here gives the text "null", not the empty
                    // string used in the lines above.
                    entity.sex = it.socialUser?.userGender.toString()
                    entity.type = 13.toString()
                    login(entity)
                }

                onCancel {
                    //取消登录
                    hideProgressBar()
                    Toast.makeText(this@LoginActivity,"登录取消",Toast.LENGTH_SHORT).show()
                }

                onFailure {
                    //登录发生异常
                    hideProgressBar()
                    Toast.makeText(this@LoginActivity,"登录异常 + ${it.errorMsg}",Toast.LENGTH_SHORT).show()
                }
            }
    }


    /**
     * SMS登录
     */
    private fun LoginSMS() {
        val entity = LoginEntity()
        entity.type = 14.toString()
        // These !! accesses depend on the login click handler having already rejected empty
        // fields, which also rules out null views.
        entity.code = codeNo!!.text.toString()
        entity.tel = phoneNo!!.text.toString()
        login(entity)
    }


    /**
     * 登录
     * @param loginEntity 登录实体
     */
    internal fun login(loginEntity: LoginEntity) {
        // Both Retrofit callbacks hide this dialog, so it does not outlive the request.
        showProgressBar()
        ServicesManager
            .getInstance()
            .loginService
            .login(loginEntity)
            .enqueue(object : Callback<Response<LoginData>> {
                override fun onResponse(call: Call<Response<LoginData>>, response: retrofit2.Response<Response<LoginData>>) {
                    hideProgressBar()
                    val body = response.body()

                    // Success needs a non-null body with code 100000. Retrofit returns a null body
                    // for a non-2xx reply, so such a reply goes to the else branch.
                    if (body != null && body.code == 100000) {
                        val userData = body.data
                        // The returned data is handed to UserCenter before finish() closes the
                        // screen. finish() returns to whichever activity started this one.
                        UserCenter.getInstance(this@LoginActivity).data = userData
                        finish()
                    } else {
                        Toast.makeText(this@LoginActivity, body?.msg + "Error", Toast.LENGTH_SHORT).show()
                    }
                }

                // A transport failure only dismisses the dialog and shows no message.
                override fun onFailure(call: Call<Response<LoginData>>, t: Throwable) {
                    hideProgressBar()
                }
            })
    }


    /**
     * 获取短信验证码
     * @param tel 手机号
     */
    internal fun getSMSCode(tel: String) {
        // This dialog covers only the SMS request. The caller starts the countdown separately, so
        // the countdown runs even when sending fails.
        showProgressBar()
        ServicesManager
            .getInstance()
            .loginService
            .getSmsCode(tel)
            .enqueue(object : Callback<Response<String>> {
                override fun onResponse(call: Call<Response<String>>, response: retrofit2.Response<Response<String>>) {
                    // Only code 100000 in the body is a sent SMS; otherwise the server's message
                    // is shown.
                    val body = response.body()
                    val sent = body != null && body.code == 100000
                    Toast.makeText(this@LoginActivity, if (sent) "短信发送成功！" else body?.msg ?: "短信发送失败", Toast.LENGTH_SHORT).show()
                    hideProgressBar()
                }

                override fun onFailure(call: Call<Response<String>>, t: Throwable) {
                    Toast.makeText(this@LoginActivity, t.message, Toast.LENGTH_SHORT).show()
                    hideProgressBar()
                }
            })


    }

    override fun onDestroy() {
        // Cancelling here stops further onTick calls that would otherwise update views of a
        // destroyed activity.
        timer?.cancel()
        super.onDestroy()
    }

    internal fun showProgressBar() {
        // If a dialog is already showing, repeated calls return here and do nothing, so dialogs
        // never stack.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            return
        }
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(this)
            // Setting the dialog as not cancelable means the back key cannot close it while work
            // is in flight. Only hideProgressBar closes it.
            mProgressDialog!!.setCancelable(false)
        }
        mProgressDialog!!.show()
    }

    internal fun hideProgressBar() {
        // Does nothing when no dialog exists or none is showing, so every callback can call it
        // without checking first.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

}
