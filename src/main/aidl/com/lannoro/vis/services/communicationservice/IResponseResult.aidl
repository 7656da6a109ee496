package com.lannoro.vis.services.communicationservice;

interface IResponseResult {
    void getResponseJson(String jsonResults);
}
