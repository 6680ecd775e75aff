// PLACEHOLDER-FOR-MERGE: owned by issue 8
package com.galtevio.fameapp.home.payments;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentsActivity extends AppCompatActivity {
}
