/*
 * Formats a single-line field as the user types, putting spaces into phone numbers, bank card
 * numbers or ID numbers according to contentType. A TextWatcher records each edit in
 * onTextChanged. In afterTextChanged it removes every space, rebuilds the text with spaces
 * wherever isSpacePosition says, and moves the cursor. applyTypeConfig and the overridden
 * setInputType set the length filter, keyboard and accepted characters for the chosen type, while
 * getTextWithoutSpace and validateInput read the value back without spaces.
 */
package com.quabetix.easyworker.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import com.quabetix.amap.util.AmapErrorHandler;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.widget.ClearEditText;

public class ContentWithSpaceEditText extends ClearEditText {
  /**
   * Start offset, removed count and inserted count of the last edit, stored by onTextChanged and
   * read by afterTextChanged to decide whether to reformat and where the cursor goes.
   */
  private int changeStart;
  private int removedCount;
  private int insertedCount;
  /**
   * Limits both the length filter and the end cursor position; it stays 100 until applyTypeConfig
   * sets a per-type value, and also for a contentType outside 0 to 2.
   */
  private int maxLength=100;

  /**
   * Characters given to DigitsKeyListener in setInputType; null for ID numbers, so no digit-only
   * listener is installed for them.
   */
  private String allowedChars;

  /**
   * 内容类型 0：手机号，1：银行账户，2：身份证
   */
  private int contentType;

  /**
   * 间隔符号监听器
   */
  private TextWatcher spaceWatcher = new TextWatcher() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      changeStart = start;
      removedCount = before;
      insertedCount = count;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
      if (editable == null) {
        return;
      }
      // 估算输入的内容位置是在中部还是在结尾
      boolean isInMiddle =
              changeStart + insertedCount < editable.length() ? true : false;
      // 当输入在末尾位置时，光标位置 index + 1（即在末尾添加一个空格），光标位置不需要加1
      boolean isAtEnd =
              !isInMiddle && isSpacePosition(editable.length()) ? true : false;
      // Reformats only when the edit is not a plain append: an edit before the end, an append
      // whose length lands on a space slot, or several characters at once such as a paste.
      if (isInMiddle || isAtEnd || insertedCount > 1) {
        String original = editable.toString();
        // Every space is removed first, so the result does not depend on where the user typed or
        // deleted spaces.
        String copyOriginal = original.replace(" ", "");
        StringBuilder builder = new StringBuilder();
        int index2 = 0;
        for (int index1 = 0; index1 < copyOriginal.length(); index1++) {
          builder.append(copyOriginal.substring(index1, index1 + 1));
          // index1 + 1 + index2 is the builder length after this character, so the check is on the
          // 1-based position of the next character; for a phone, the third digit gives 2 + 2 + 0 =
          // 4, so a space follows and the text becomes 138 1234 and so on.
          if (isSpacePosition(index1 + 2 + index2)) {
            builder.append(" ");
            index2++;
          }
        }
        // Detached during the replace, otherwise the replace would run afterTextChanged again from
        // inside itself.
        removeTextChangedListener(spaceWatcher);
        editable.replace(0, editable.length(), builder);
        // A single-character edit inside the text keeps the cursor at the edit; pastes and
        // end-of-text edits send it to the end.
        if (isInMiddle && insertedCount <= 1) {
          if (isInMiddle) {
            // A deletion, e.g. one character removed at offset 5 gives changeStart 5 and
            // removedCount 1; position 5 is not a phone space slot, so the cursor goes to 5,
            // clamped to 0 and to the text length.
            if (insertedCount == 0) {
              if (isSpacePosition(changeStart - removedCount + 1)) {
                setSelection(changeStart - removedCount > 0 ? changeStart - removedCount : 0);
              } else {
                setSelection(
                        changeStart - removedCount + 1 > editable.length() ? editable.length()
                                : Math.max(0, changeStart - removedCount + 1));
              }
            } else {
              // One inserted character, e.g. a digit typed at offset 3 of a phone number gives 3 +
              // 1 - 0 = 4, a space slot, so the cursor skips the new space and goes to 5;
              // otherwise it sits right after the insertion.
              if (isSpacePosition(changeStart - removedCount + insertedCount)) {
                setSelection(
                        changeStart + insertedCount - removedCount + 1 < editable.length() ?
                                Math.max(0, changeStart + insertedCount - removedCount + 1)
                                : editable.length());
              } else {
                setSelection(Math.max(0, changeStart + insertedCount - removedCount));
              }
            }
          }
        } else {
          // Cursor goes to the end, but never past maxLength.
          setSelection(editable.length() <= maxLength ? editable.length() : maxLength);
        }
        // Reattached so the next edit is formatted again.
        addTextChangedListener(spaceWatcher);
      }
    }
  };

  /**
   * 是否是间隔符的位置
   *
   * @param index 位置索引
   */
  private boolean isSpacePosition(int index) {
    // Any other contentType has no space slots, so a rebuild only removes spaces.
    if (contentType == 0) {
      return isPhoneSpacePosition(index);
    } else if (contentType == 1) {
      return isBankSpacePosition(index);
    } else if (contentType == 2) {
      return isIdSpacePosition(index);
    }
    return false;
  }

  /**
   * 根据输入内容的不同，其最大长度也不一样
   */
  private void applyTypeConfig() {
    // maxLength counts digits plus spaces: 11 phone digits with 2 spaces make 13, and 18 ID
    // characters with 3 spaces make 21. allowedChars is assigned before setInputType because the
    // override reads it.
    if (contentType == 0) {
      maxLength = 13;
      allowedChars = "0123456789" + " ";
      setInputType(InputType.TYPE_CLASS_NUMBER);
    } else if (contentType == 1) {
      maxLength = 31;
      allowedChars = "0123456789" + " ";
      setInputType(InputType.TYPE_CLASS_NUMBER);
    } else if (contentType == 2) {
      maxLength = 21;
      allowedChars = null;
      setInputType(InputType.TYPE_CLASS_TEXT);
    }
    // Replaces any existing filters with this single length filter.
    setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
  }

  /**
   * 是否是电话号码间隔符的位置
   *
   * @param index 位置索引
   */
  private boolean isPhoneSpacePosition(int index) {
    // Positions are 1-based, so a phone number gets spaces at 4, 9, 14, grouping the digits 3-4-4.
    if (index < 4) {
      return false;
    } else {
      return (index == 4 || ((index + 1) % 5) == 0);
    }
  }

  /**
   * 是否是银行卡号间隔符的位置
   *
   * @param index 位置索引
   */
  private boolean isBankSpacePosition(int index) {
    // Spaces at positions 5, 10, 15 and so on, grouping the digits in fours.
    return index % 5 == 0;
  }

  /**
   * 是否是身份证间隔符的位置
   *
   * @param index 位置索引
   */
  private boolean isIdSpacePosition(int index) {
    // Spaces at positions 7, 12, 17, 22, so six characters come first and fours follow.
    if (index > 6) {
      return ((index == 7) || ((index - 2) % 5 == 0));
    } else {
      return false;
    }
  }

  public ContentWithSpaceEditText(Context context) {
    this(context, null);
  }

  public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initFromAttributes(context, attrs);
  }

  public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initFromAttributes(context, attrs);
  }

  private void initFromAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ContentWithSpaceEditText, 0, 0);
    // Attribute index 0 gives the content type, defaulting to 0, a phone number.
    contentType = typedArray.getInt(0, 0);
    typedArray.recycle();
    applyTypeConfig();
    setSingleLine();
    addTextChangedListener(spaceWatcher);
  }

  /**
   * 验证输入是否有效
   */
  public boolean validateInput() {
    // Only a minimum count is checked on the text without spaces: 11 for phones, 14 for bank
    // cards, 18 for IDs. Each failure shows a message before returning false.
    String value = getTextWithoutSpace();
    if (contentType == 0) {
      if (TextUtils.isEmpty(value)) {
        AmapErrorHandler.showMessage(getContext(), "手机号不能为空，请输入正确的手机号");
        return false;
      } else if (value.length() < 11) {
        AmapErrorHandler.showMessage(getContext(), "手机号不足11位，请输入正确的手机号");
        return false;
      } else {
        return true;
      }
    } else if (contentType == 1) {
      if (TextUtils.isEmpty(value)) {
        AmapErrorHandler.showMessage(getContext(), "银行卡号不能为空，请输入正确的银行卡号");
        return false;
      } else if (value.length() < 14) {
        AmapErrorHandler.showMessage(getContext(), "银行卡号位数不正确，请输入正确的银行卡号");
        return false;
      } else {
        return true;
      }
    } else if (contentType == 2) {
      if (TextUtils.isEmpty(value)) {
        AmapErrorHandler.showMessage(getContext(), "身份证号不能为空，请输入正确的身份证号");
        return false;
      } else if (value.length() < 18) {
        AmapErrorHandler.showMessage(getContext(), "身份证号不正确，请输入正确的身份证号");
        return false;
      } else {
        return true;
      }
    }
    // An unknown contentType fails without showing any message.
    return false;
  }

  public String getTextWithoutSpace() {
    // Removes every space, so the value matches what validateInput checks.
    return super.getText().toString().replace(" ", "");
  }

  public void setContentType(int contentType) {
    // Re-applies length, keyboard and characters for the new type; text already entered is not
    // reformatted here.
    this.contentType = contentType;
    applyTypeConfig();
  }

  @Override
  public void setInputType(int type) {
    int inputType = type;
    // The requested type is replaced for the three known content types, so callers cannot switch
    // these fields to another keyboard.
    if (contentType == 0 || contentType ==1) {
      inputType = InputType.TYPE_CLASS_NUMBER;
    } else if (contentType == 2) {
      inputType = InputType.TYPE_CLASS_TEXT;
    }
    super.setInputType(inputType);
    // Set after super.setInputType so typing for phone and bank types is limited to allowedChars.
    if (!TextUtils.isEmpty(allowedChars)) {
      setKeyListener(DigitsKeyListener.getInstance(allowedChars));
    }
  }
}
