/*
 * Draws each Users row either as a name-and-phone entry or, when its name is the marker
 * "add_co_user_action", as an input row. The input row's button checks the two fields, clears them
 * and posts the typed values on the default EventBus.
 */
package com.lormelin.persion.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.persion.model.AddCoUserEvent;
import com.lormelin.persion.model.Users;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Staff to be added to the company. The trailing "add_co_user_action" row is an input row: its
 * add button posts an AddCoUserEvent with the typed name and phone, and AddCoUserActivity adds
 * the entry before this row.
 */
public class AddCoUserAdapter extends BaseQuickAdapter<Users, BaseViewHolder> {

    private Context context;

    public AddCoUserAdapter(Context context, List<Users> data) {
        super(R.layout.item_add_co_user, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Users item) {
        // Every item's name must be non-null, because equals is called on it.
        boolean action = item.name.equals("add_co_user_action");
        // Both sections are set on every bind, because a recycled row may have shown the other
        // kind.
        helper.getView(R.id.ll_co_user).setVisibility(action ? View.GONE : View.VISIBLE);
        helper.getView(R.id.ll_add_action).setVisibility(action ? View.VISIBLE : View.GONE);
        if (!action) {
            helper.setText(R.id.tv_add_name, item.name)
                    .setText(R.id.tv_add_phone, item.phone);
            return;
        }
        final EditText etName = (EditText) helper.getView(R.id.et_add_name);
        final EditText etPhone = (EditText) helper.getView(R.id.et_add_phone);
        // The listener is set again on each bind, and it reads the EditTexts when clicked, not at
        // bind time.
        helper.getView(R.id.btn_add_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                // Trimming comes first, so input made only of spaces counts as empty and shows the
                // toast.
                if (name.isEmpty() || phone.isEmpty()) {
                    Toast.makeText(context, "请输入姓名和手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The fields are cleared before posting, so the row is empty again whatever the
                // subscriber does.
                etName.setText("");
                etPhone.setText("");
                EventBus.getDefault().post(new AddCoUserEvent(name, phone));
            }
        });
    }
}
