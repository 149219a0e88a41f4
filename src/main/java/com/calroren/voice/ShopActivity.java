/*
 * Loads the login server's products into a horizontal list, then pays for the selected one through
 * UserCenter. The product load runs asynchronously from onCreate. Until it succeeds,
 * productListAdapter is null and the pay button does nothing. Payment needs a signed-in user, and
 * the outcome is written to the result text.
 */
package com.calroren.voice;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telviza.serveradapter.ServicesManager;
import cn.telviza.serveradapter.UserCenter;
import cn.telviza.serveradapter.model.ProductData;
import cn.telviza.serveradapter.model.Response;

import com.calroren.voice.base.RbActionBarActivity;
import com.calroren.voice.ui.HorizontalItemDecoration;
import com.calroren.voice.ui.ProductListAdapter;
import com.xuankong.voice.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The VIP shop: the login server's products, one of them selected, paid through UserCenter.
 */
public class ShopActivity extends RbActionBarActivity {
    private RecyclerView recyclerView;
    private TextView textViewResult;
    private ProductListAdapter productListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        setTitle("开通VIP");

        recyclerView = findViewById(R.id.shop_product_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The 12 is passed as given; its unit belongs to HorizontalItemDecoration.
        recyclerView.addItemDecoration(new HorizontalItemDecoration(12, this));
        textViewResult = findViewById(R.id.shop_result);
        findViewById(R.id.shop_pay).setOnClickListener(view -> pay());
        loadProducts();
    }

    private void loadProducts() {
        // Retrofit delivers the callback on the main thread on Android, so the views are updated
        // directly.
        ServicesManager.getInstance().getLoginService().getProductList().enqueue(new Callback<Response<List<ProductData>>>() {
            @Override
            public void onResponse(@NonNull Call<Response<List<ProductData>>> call,
                                   @NonNull retrofit2.Response<Response<List<ProductData>>> response) {
                Response<List<ProductData>> body = response.body();
                // Success needs both code 100000 and non-null data. An empty list still makes an
                // adapter, but pay then returns on its zero count.
                if (body != null && body.getCode() == 100000 && body.getData() != null) {
                    productListAdapter = new ProductListAdapter(body.getData());
                    recyclerView.setAdapter(productListAdapter);
                } else {
                    // Any other code, or a missing body, shows the same message; the server's msg
                    // is not shown.
                    textViewResult.setText("获取商品失败");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Response<List<ProductData>>> call, @NonNull Throwable t) {
                textViewResult.setText("获取商品失败");
            }
        });
    }

    /**
     * Paying needs a signed-in user; without one the login screen opens first.
     */
    private void pay() {
        // Guards against taps before the products have loaded, or when none came back.
        if (productListAdapter == null || productListAdapter.getItemCount() == 0) {
            return;
        }
        UserCenter userCenter = UserCenter.getInstance(this);
        if (userCenter.getData() == null) {
            // After login the payment is not resumed; the user has to tap pay again.
            userCenter.login();
            return;
        }
        // The listener has only success and cancel; the result text changes only through these
        // two.
        userCenter.pay(this, productListAdapter.getSelected(), new UserCenter.PayResultListener() {
            @Override
            public void onSuccess() {
                textViewResult.setText("支付成功，VIP已开通");
            }

            @Override
            public void onCancel() {
                textViewResult.setText("支付已取消");
            }
        });
    }
}
