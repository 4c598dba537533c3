/*
 * Uses one list for two steps. The first tap picks an operator and swaps the list to circle names;
 * the second picks a circle and starts Mobile with both choices. The lists come from Mobile's
 * static fields, and the number and amount are read back from there too, so Mobile can refill its
 * form.
 */
package com.BeldeRix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.BeldeRix.Beans.OperatorBean;
import com.BeldeRix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the operators of the chosen type, then the circles; the chosen pair reopens Mobile.
 */
public class SelectOperatorActivity extends AppCompatActivity {
    private ListView list;
    private List<OperatorBean> operators;
    /**
     * Null until the first tap; once set, taps are handled as circle choices.
     */
    private OperatorBean operator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_operator);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Select Operator");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        list = findViewById(R.id.list);
        // A case-insensitive "1" picks the Prepaid list, and any other value picks Postpaid.
        operators = Mobile.servicetype.equalsIgnoreCase("1") ? Mobile.Prepaid : Mobile.Postpaid;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < operators.size(); i++) {
            names.add(operators.get(i).getOpcname());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (operator == null) {
                    operator = operators.get(position);
                    getSupportActionBar().setTitle("Select Circle");
                    List<String> circles = new ArrayList<>();
                    for (int i = 0; i < Mobile.Circle.size(); i++) {
                        circles.add(Mobile.Circle.get(i).CircleName);
                    }
                    // From here on, positions index Mobile.Circle instead of operators.
                    list.setAdapter(new ArrayAdapter<>(SelectOperatorActivity.this, android.R.layout.simple_list_item_1, circles));
                } else {
                    Intent in = new Intent(SelectOperatorActivity.this, Mobile.class);
                    // CLEAR_TOP removes the activities above an existing Mobile in the task, so
                    // this screen does not stay on the back stack behind it.
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The number and amount go back as extras together with the chosen operator
                    // and circle.
                    in.putExtra("mobile", Mobile.mobile);
                    in.putExtra("amt", Mobile.amt);
                    in.putExtra("operatorname", operator.getOpcname());
                    in.putExtra("operatorcode", operator.getOperatorCode());
                    in.putExtra("circlename", Mobile.Circle.get(position).CircleName);
                    in.putExtra("circlecode", Mobile.Circle.get(position).getCirclecode());
                    in.putExtra("servicetype", Mobile.servicetype);
                    startActivity(in);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
