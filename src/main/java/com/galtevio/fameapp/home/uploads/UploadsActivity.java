// PLACEHOLDER-FOR-MERGE: owned by issue 9
package com.galtevio.fameapp.home.uploads;

import androidx.appcompat.app.AppCompatActivity;

public class UploadsActivity extends AppCompatActivity {
}
