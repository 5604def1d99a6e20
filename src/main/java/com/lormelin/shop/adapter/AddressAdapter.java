/*
 * Shows the user's shipping addresses in a RecyclerView, one row each with contact, region,
 * street, a default marker, and edit, delete and select actions. Tapping the marker posts the
 * address id and user code. On success it marks only that bean as default and repaints the markers
 * directly through views remembered per position, without notifying the adapter. Delete first asks
 * for confirmation, then posts the id and, on success, removes the bean and refreshes every row.
 * The context is cast to AddressActivity for edit, select and the dialog, so it must be that
 * activity.
 */
package com.lormelin.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rosefinches.smiledialog.SmileDialogBuilder;
import com.rosefinches.smiledialog.enums.SmileDialogType;
import com.rosefinches.smiledialog.interfac.OnConformClickListener;
import com.lormelin.R;
import com.lormelin.comment.Bean;
import com.lormelin.shop.AddressActivity;
import com.lormelin.shop.bean.UserAddressBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this list with the caller's list reference, so the adapter and the
     * caller share one list.
     */
    private List<UserAddressBean> addressBeanList=new ArrayList<>();
    /**
     * Sent as "uecode" with every set-default request.
     */
    private String uecode;
    /**
     * tvlist and tvTextlist hold the default-marker views by adapter position, and seldefaddr
     * indexes them by adapter position. Rebinding a position replaces its entry.
     */
    private List<TextView> tvlist=new ArrayList<>();
    private List<TextView> tvTextlist=new ArrayList<>();
    /**
     * When true, tapping a row returns its id to AddressActivity; when false, a row tap does
     * nothing.
     */
    private boolean selflag;

    public AddressAdapter(Context context,List<UserAddressBean> addressBeanList,String uecode,boolean selflag){
        this.context=context;
        this.addressBeanList=addressBeanList;
        this.uecode=uecode;
        this.selflag=selflag;
    }

    @NonNull
    @Override
    public AddressAdapter.ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflates against the parent for layout params but does not attach, because RecyclerView
        // attaches the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list,parent,false);

        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final UserAddressBean bean=addressBeanList.get(i);
        ((ViewHolderMsg)viewHolder).name.setText(bean.name);
        ((ViewHolderMsg)viewHolder).phone.setText(bean.phone);
        ((ViewHolderMsg)viewHolder).provinces.setText(bean.provinces);
        ((ViewHolderMsg)viewHolder).citys.setText(bean.citys);
        ((ViewHolderMsg)viewHolder).districts.setText(bean.districts);
        ((ViewHolderMsg)viewHolder).address.setText(bean.address);
        // aorder is checked for null before it is compared, so a missing value is shown like 0, as
        // a non-default grey marker, and never fails on unboxing.
        if (bean.aorder != null && bean.aorder == 1) {
            ((ViewHolderMsg) viewHolder).setdefTV.setText("✔");
            ((ViewHolderMsg) viewHolder).setdefTV.setBackground(context.getResources().getDrawable(R.drawable.tv_circle_16_green_bg));
            ((ViewHolderMsg) viewHolder).setdefText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            ((ViewHolderMsg) viewHolder).setdefTV.setText("");
            ((ViewHolderMsg) viewHolder).setdefTV.setBackground(context.getResources().getDrawable(R.drawable.tv_circle_16_grey_bg));
            ((ViewHolderMsg) viewHolder).setdefText.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // Stored by position, so rebinding the same position replaces its entry in both lists.
        while(tvlist.size()<=i){
            // The loop pads both lists until index i exists, so set cannot go out of range. For
            // example, binding position 3 into empty lists adds four entries, all pointing at this
            // holder's views, and then set rewrites index 3.
            tvlist.add(((ViewHolderMsg)viewHolder).setdefTV);
            tvTextlist.add(((ViewHolderMsg)viewHolder).setdefText);
        }
        tvlist.set(i,((ViewHolderMsg)viewHolder).setdefTV);
        tvTextlist.set(i,((ViewHolderMsg)viewHolder).setdefText);
        viewHolder.itemView.setTag(i);
        ((ViewHolderMsg)viewHolder).setdefLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position captured at bind time; it stays valid because delete refreshes
                // the whole list and rebinds every row.
                upadrdef(i);
            }
        });
        ((ViewHolderMsg)viewHolder).updateTV.setOnClickListener(new View.OnClickListener() {
            // Edit passes the bean's id to AddressActivity.findAdr.
            @Override
            public void onClick(View v) {
                ((AddressActivity)context).findAdr(bean.id);
            }
        });
        ((ViewHolderMsg)viewHolder).delTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfirm(i);
            }
        });
        ((ViewHolderMsg)viewHolder).selAdrll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the id as a string so the activity can finish with it as its result.
                if(selflag){
                    ((AddressActivity)context).finishRet(""+bean.id);
                }
            }
        });


    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so a recycled holder is reused only for the same
        // position. onCreateViewHolder ignores the type and inflates the same layout every time.
        return position;
    }

    @Override
    public int getItemCount() {

        return addressBeanList.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so binding only sets text and
     * listeners.
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder{
        LinearLayout selAdrll;
        TextView name;
        TextView phone;
        TextView provinces;
        TextView citys;
        TextView districts;
        TextView address;
        LinearLayout setdefLL;
        TextView setdefTV;
        TextView setdefText;
        TextView delTV;
        TextView updateTV;

        public ViewHolderMsg(@NonNull View itemView) {
            super(itemView);
            selAdrll = itemView.findViewById(R.id.selAdrll);
            name=itemView.findViewById(R.id.name);
            phone=itemView.findViewById(R.id.phone);
            provinces=itemView.findViewById(R.id.provinces);
            citys=itemView.findViewById(R.id.citys);
            districts=itemView.findViewById(R.id.districts);
            address=itemView.findViewById(R.id.address);
            setdefLL=itemView.findViewById(R.id.setdefLL);
            setdefTV=itemView.findViewById(R.id.setdefTV);
            setdefText=itemView.findViewById(R.id.setdefText);
            delTV=itemView.findViewById(R.id.delTV);
            updateTV=itemView.findViewById(R.id.updateTV);
        }
    }

    /**
     * Builds a warning dialog with cancel and confirm buttons; only confirming goes on to delete
     * the row at the given position.
     */
    private void comfirm(final int positon){
        new SmileDialogBuilder((AddressActivity)context,SmileDialogType.WARNING)
                .setTitleText(R.string.app_name)
                .setTitleText("信息提示")
                .setContentText("您确认要删除此收货地址？")
                .setConformBgResColor(R.color.colorPrimary)
                .setTitleTextResColor(R.color.colorAccent)
                .setContentTextColor(Color.RED)
                .setConformTextColor(Color.WHITE)
                .setCancelTextColor(Color.WHITE)
                .setCancelButton("取消")
                .setConformButton("确认")
                .setOnConformClickListener(new OnConformClickListener() {
                    @Override
                    public void onConformClicked() {
                        delAddress(positon);
                    }
                })
                .setWindowAnimations(R.style.dialog_style)
                .build()
                .show();
    }

    private void delAddress(final int position){
        // The bean is read when the request starts, and its id is what the server deletes.
        final UserAddressBean bean=addressBeanList.get(position);
        Map<String,Object> map =new HashMap<>();
        map.put("id",bean.id);
        StringCallbackListener listeners = new StringCallbackListener() {
            @Override
            public void onSuccess(final String response) {
                try {
                    // A parse failure or any other exception in handling the reply falls into the
                    // catch and shows the generic failure toast.
                    Bean usb = Bean.fromJson(response, UserAddressBean.class);
                    if(usb.success){
                        // The row is removed by the position captured when the request was made.
                        addressBeanList.remove(position);
                        // A full refresh rebinds every row, which resets the captured positions
                        // and the tvlist entries.
                        notifyDataSetChanged();
                    }else{
                        Toast.makeText(context,usb.msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context,"删除失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(context,"删除失败",Toast.LENGTH_SHORT).show();
            }
        };
        // The callbacks above handle the reply; nothing changes locally until onSuccess reports
        // success.
        HttpUtils.doPost(context,"app/deladdress",listeners,map);
    }

    /**
     * Sends the address id and the user code; on success the beans' aorder values and the check
     * marks are updated.
     */
    private  void upadrdef(final int position){
        final UserAddressBean bean=addressBeanList.get(position);
        Map<String,Object> map =new HashMap<>();
        map.put("id",bean.id);
        map.put("uecode",uecode);
        StringCallbackListener listeners = new StringCallbackListener() {
            @Override
            public void onSuccess(final String response) {
                try {
                    Bean usb = Bean.fromJson(response, UserAddressBean.class);
                    if(usb.success){
                        for(UserAddressBean b:addressBeanList){
                            // Compares by reference, so exactly the clicked bean gets 1 and every
                            // other bean gets 0. For example, clicking index 1 of three addresses
                            // leaves aorder 0, 1, 0, and later rebinds then agree with the
                            // repainted markers.
                            b.aorder = b==bean ? 1 : 0;
                        }
                        // Only the markers are repainted. The other row fields are unchanged, so a
                        // full refresh is not needed.
                        seldefaddr(position);
                    }else{
                        Toast.makeText(context,usb.msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context,"设置失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(context,"设置失败",Toast.LENGTH_SHORT).show();
            }
        };
        HttpUtils.doPost(context,"app/updafaddress",listeners,map);
    }

    private void seldefaddr(int postion){
        // Greys every remembered marker and then checks the chosen one. postion must be below
        // tvlist.size(), which holds for a clicked row because binding it padded the lists. For
        // example, with five entries and postion 2, entries 0 to 4 turn grey and then entry 2
        // turns green.
        for(int i=0;i<tvlist.size();i++){
            tvlist.get(i).setText("");
            tvlist.get(i).setBackground(context.getResources().getDrawable(R.drawable.tv_circle_16_grey_bg));
            tvTextlist.get(i).setTextColor(context.getResources().getColor(R.color.gray));
        }
        tvlist.get(postion).setText("✔");
        tvlist.get(postion).setBackground(context.getResources().getDrawable(R.drawable.tv_circle_16_green_bg));
        tvTextlist.get(postion).setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }
}
