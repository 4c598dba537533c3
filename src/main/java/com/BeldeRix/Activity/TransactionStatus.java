/*
 * Looks up the status of a payment through the payment SDK and prints the records that come back.
 * The user types a transaction id, a merchant reference number, or both. The button's click
 * listener checks and parses this input, then calls getTransactionStatus and passes it the handler
 * field. Results come back as messages to that handler, which either lists the returned records or
 * shows a message's object as plain text.
 */
package com.BeldeRix.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.BeldeRix.R;
import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.payment.PaymentInitialization;
import com.pnsol.sdk.vo.PaymentDetailsVO;

import java.util.ArrayList;

/**
 * Implementing PaymentTransactionConstants makes that interface's constants usable here without
 * qualification.
 */
public class TransactionStatus extends AppCompatActivity implements PaymentTransactionConstants {

    private Button status;
    private EditText trxnId,refNo;
    private TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_status);
        status=findViewById(R.id.status);
        trxnId=findViewById(R.id.trxnid);
        refNo=findViewById(R.id.refno);
        result=findViewById(R.id.result);



        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getText() on an EditText gives an empty string (never null) for a blank field; only
                // both fields empty is refused, as a blank id alone is sent as 0.
                String transactionId= trxnId.getText().toString();
                String RefNo=refNo.getText().toString();

                // A transaction id typed without a reference number is valid, and so is a
                // reference number without an id.
                if (transactionId.isEmpty() && RefNo.isEmpty()) {
                    Toast.makeText(TransactionStatus.this, "Enter Transaction id", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // A new SDK entry point is built on every tap from the application
                        // context, so it does not hold on to this activity.
                        PaymentInitialization mPaymentInit = new PaymentInitialization(getApplicationContext());
                        //Status check passing the transaction id and the merchant reference number
                        long trxnId = 0;
                        // With only a reference number typed, the id stays 0 and the lookup relies
                        // on RefNo.
                        if (!transactionId.isEmpty()){
                            trxnId = Long.parseLong(transactionId);
                        }
                        mPaymentInit.getTransactionStatus(handler, trxnId, RefNo);
                    } catch (NumberFormatException e) {
                        // Input such as "12a" or a value beyond the long range lands here before
                        // any request is sent.
                        e.printStackTrace();
                        Toast.makeText(TransactionStatus.this, "Enter numeric transaction id", Toast.LENGTH_SHORT).show();
                    } catch (RuntimeException e) {
                        // Any other runtime failure from the SDK call is only logged, so the tap
                        // shows no result.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so handleMessage may update views directly.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For message 1018, obj is cast to a list of PaymentDetailsVO, and each non-null entry
            // becomes one text block.
            if (msg.what == 1018) {
                int count = 1;
                ArrayList<PaymentDetailsVO> paymentDetailList = (ArrayList<PaymentDetailsVO>) msg.obj;
                String string="";
                for (PaymentDetailsVO item : paymentDetailList) {
                    if (item != null) {
                        string = string + "RECORD : " + count + "\n" +"Merchant Reference No : "+ item.getTransactionVO().getMerchantRefInvoiceNo() + "\n" +"Transaction Status : "+ item.getTransactionVO().getStatus() +"\n" +"Transaction Approved : "+ item.getTransactionVO().isApproved() +"\n" +"RRN : "+ item.getHostResponse().getRRN() + "\n";
                    }
                    // The count rises for null entries too, so numbers follow list positions: for
                    // [a, null, b] the records shown are 1 and 3.
                    count++;
                }
                Log.d("list",paymentDetailList.toString());
                // A scrolling movement method lets a long list of records scroll inside the
                // TextView.
                result.setMovementMethod(new ScrollingMovementMethod());
                result.setText(string);
            }
            if (msg.what == 1019) {
                // Concatenating with "" turns any object into its toString text, and a null obj
                // into "null".
                result.setText(""+msg.obj);
            }
        }
    };

}
