// PLACEHOLDER-FOR-MERGE: owned by issue 3
package com.galtevio.fameapp.home.settings.basicInfo;

import androidx.appcompat.app.AppCompatActivity;

public class BasicInfoActivity extends AppCompatActivity {
}
