// PLACEHOLDER-FOR-MERGE: owned by issue 5
package com.galtevio.fameapp.home.nearby;

import androidx.appcompat.app.AppCompatActivity;

public class ManualLocationActivity extends AppCompatActivity {
}
