// PLACEHOLDER-FOR-MERGE: owned by issue 3
package com.galtevio.fameapp.auth;

import androidx.appcompat.app.AppCompatActivity;

public class PhoneLoginActivity extends AppCompatActivity {
}
