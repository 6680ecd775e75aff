// PLACEHOLDER-FOR-MERGE: owned by issue 8. The real src/main/java/com/galtevio/fameapp/home/payments/PaymentsActivity.java is still excluded from compilation; javac finds this one on the source path (pom.xml) only while that is so.
package com.galtevio.fameapp.home.payments;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentsActivity extends AppCompatActivity {
}
