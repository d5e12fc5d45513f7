package com.zenmerio.eduapp.Models;

import java.io.Serializable;

/**
 * A reading passage: title, HTML body and the URL of its PDF. The why-with-us text comes in the
 * same shape.
 */
public class PassageModel implements Serializable {
    private int id;
    private String title;
    private String body;
    private String pdf_url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getPdf_url() {
        return pdf_url;
    }
}
